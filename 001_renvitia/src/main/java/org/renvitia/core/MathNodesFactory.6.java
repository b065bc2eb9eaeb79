package org.renvitia.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * One singleton factory per Math node that takes one argument. Each factory builds a node that
 * specializes itself on the types it sees.
 */
@GeneratedBy(MathNodes.class)
public final class MathNodesFactory {

    @GeneratedBy(MathNodes.ExpNode.class)
    public static final class ExpNodeFactory implements NodeFactory<MathNodes.ExpNode> {

        /**
         * The single shared instance; the private constructor keeps it the only one.
         */
        private static final ExpNodeFactory EXP_NODE_FACTORY_INSTANCE = new ExpNodeFactory();

        private ExpNodeFactory() {
        }

        public Class<MathNodes.ExpNode> getNodeClass() {
            return MathNodes.ExpNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            // The node executes exactly one child.
            return Arrays.asList(RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            // One signature with a single RubyNode[] parameter, matching what createNode checks.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public MathNodes.ExpNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode[] or null. Any other count or
            // type throws IllegalArgumentException.
            if (!(arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create(((RubyNode[]) arguments[0]));
        }

        public static NodeFactory<MathNodes.ExpNode> getInstance() {
            return EXP_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ExpNode create(RubyNode[] arguments) {
            return new ExpNodeGen(arguments);
        }

        @GeneratedBy(MathNodes.ExpNode.class)
        public static final class ExpNodeGen extends MathNodes.ExpNode {

            @Child
            private RubyNode arguments0_;

            /**
             * Bit layout of state_: bits 0-4 flag the active specializations in check order (int,
             * long, Bignum, double, generic). Bits 5-7 hold the implicit-int conversion code, bits
             * 8-11 the implicit-long code, and bits 12-13 the implicit-double code. Bits are only
             * ever ORed in, so a node never leaves a specialization it has entered.
             */
            @CompilerDirectives.CompilationFinal
            private int state_;

            private ExpNodeGen(RubyNode[] arguments) {
                // Only the first element becomes the child; a null or empty array leaves the child
                // null.
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                // A zero active mask means no call has specialized this node yet, so it goes
                // straight to specialization.
                if ((state & 0b11111) != 0 /* is-active ExpNode_Seq_seq0_ */) {
                    // Each typed branch checks against the conversion codes cached in state_. A
                    // value arriving from a different source type falls through, and
                    // re-specialization ORs its code in beside the earlier ones.
                    if ((state & 0b00001) != 0 /* is-active Seq_seq0_0 */ && RubyTypesGen.isImplicitInteger(((state & 0b11100000) >>> 5), argumentValue_)) {
                        int argumentValue1_ = RubyTypesGen.asImplicitInteger(((state & 0b11100000) >>> 5), argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b00010) != 0 /* is-active Seq_seq0_1 */ && RubyTypesGen.isImplicitLong(((state & 0b111100000000) >>> 8), argumentValue_)) {
                        long argumentValue1_ = RubyTypesGen.asImplicitLong(((state & 0b111100000000) >>> 8), argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b00100) != 0 /* is-active Seq_seq0_2 */ && ((argumentValue_ instanceof RubyBignum))) {
                        RubyBignum argumentValue1_ = ((RubyBignum) argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b01000) != 0 /* is-active Seq_seq0_3 */ && RubyTypesGen.isImplicitDouble(((state & 0b11000000000000) >>> 12), argumentValue_)) {
                        double argumentValue1_ = RubyTypesGen.asImplicitDouble(((state & 0b11000000000000) >>> 12), argumentValue_);
                        return function(argumentValue1_);
                    }
                    // A value no typed branch accepted reaches the generic function only if
                    // fallbackGuard_ agrees. Otherwise the node re-specializes.
                    if ((state & 0b10000) != 0 /* is-active Seq_seq0_4 */ && fallbackGuard_(state, argumentValue_)) {
                        return function(argumentValue_);
                    }
                }
                // Specializing rewrites state_, which compiled code treats as a constant. Compiled
                // code is therefore discarded first, and the rest of the call runs in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * Tries int, long, Bignum, double and then the generic case, in the same order as the
             * checks in execute. It records the first match in state_ and returns its result.
             */
            private double executeAndSpecialize(Object argumentValue) {
                int state = this.state_;
                int typed;
                if ((typed = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger(typed, argumentValue);
                    state = state | (typed << 5) /* set-implicit Seq_seq0_0 */;
                    this.state_ = state = state | 0b00001 /* add-active Seq_seq0_0 */;
                    return function(argumentValue_);
                }
                if ((typed = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong(typed, argumentValue);
                    // Example: a long input with conversion code 1 gives (1 << 8) | 0b00010 =
                    // 0b100000010. Later calls then test code 1 through (state & 0b111100000000)
                    // >>> 8.
                    state = state | (typed << 8) /* set-implicit Seq_seq0_1 */;
                    this.state_ = state = state | 0b00010 /* add-active Seq_seq0_1 */;
                    return function(argumentValue_);
                }
                if ((argumentValue instanceof RubyBignum)) {
                    RubyBignum argumentValue_ = ((RubyBignum) argumentValue);
                    this.state_ = state = state | 0b00100 /* add-active Seq_seq0_2 */;
                    return function(argumentValue_);
                }
                if ((typed = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble(typed, argumentValue);
                    state = state | (typed << 12) /* set-implicit Seq_seq0_3 */;
                    this.state_ = state = state | 0b01000 /* add-active Seq_seq0_3 */;
                    return function(argumentValue_);
                }
                // Any value that matched none of the typed cases is passed unconverted to the
                // generic function.
                this.state_ = state = state | 0b10000 /* add-active Seq_seq0_4 */;
                return function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                int activeState = (state & 0b11111);
                if (activeState == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((activeState & (activeState - 1)) == 0 /* is-single-active ExpNode_Seq_seq0_ */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Returns false when a typed specialization should claim the value, which sends it to
             * re-specialization instead of the generic function. A Bignum is refused only while
             * the Bignum specialization is inactive; once active, the Bignum branch in execute has
             * already taken it.
             */
            private static boolean fallbackGuard_(int state, Object argumentValue) {
                if (RubyTypesGen.isImplicitLong(argumentValue)) {
                    return false;
                }
                if ((state & 0b00100) == 0 /* is-not-active Seq_seq0_2 */ && ((argumentValue instanceof RubyBignum))) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentValue)) {
                    return false;
                }
                return true;
            }

        }
    }
    @GeneratedBy(MathNodes.FrExpNode.class)
    public static final class FrExpNodeFactory implements NodeFactory<MathNodes.FrExpNode> {

        private static final FrExpNodeFactory FR_EXP_NODE_FACTORY_INSTANCE = new FrExpNodeFactory();

        private FrExpNodeFactory() {
        }

        public Class<MathNodes.FrExpNode> getNodeClass() {
            return MathNodes.FrExpNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public MathNodes.FrExpNode createNode(Object... arguments) {
            if (!(arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create(((RubyNode[]) arguments[0]));
        }

        public static NodeFactory<MathNodes.FrExpNode> getInstance() {
            return FR_EXP_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.FrExpNode create(RubyNode[] arguments) {
            return new FrExpNodeGen(arguments);
        }

        @GeneratedBy(MathNodes.FrExpNode.class)
        public static final class FrExpNodeGen extends MathNodes.FrExpNode {

            @Child
            private RubyNode arguments0_;

            /**
             * Bit 0 flags the double specialization and bit 1 the generic one. Bits 2-3 hold the
             * implicit-double conversion code, and bits are only ever ORed in.
             */
            @CompilerDirectives.CompilationFinal
            private int state_;

            private FrExpNodeGen(RubyNode[] arguments) {
                // Only the first element becomes the child; a null or empty array leaves the child
                // null.
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active FrExpNode_Seq_seq0_ */) {
                    if ((state & 0b01) != 0 /* is-active Seq_seq0_0 */ && RubyTypesGen.isImplicitDouble(((state & 0b1100) >>> 2), argumentValue_)) {
                        double argumentValue1_ = RubyTypesGen.asImplicitDouble(((state & 0b1100) >>> 2), argumentValue_);
                        return frexp(argumentValue1_);
                    }
                    // fallbackGuard_ rejects anything convertible to double, so such a value
                    // re-specializes into the double branch instead of taking the generic path.
                    if ((state & 0b10) != 0 /* is-active Seq_seq0_1 */ && fallbackGuard_(argumentValue_)) {
                        return frexp(argumentValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * A double-convertible value records its conversion code at bit 2; anything else
             * activates the generic branch.
             */
            private Object executeAndSpecialize(Object argumentValue) {
                int state = this.state_;
                int typed;
                if ((typed = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble(typed, argumentValue);
                    state = state | (typed << 2) /* set-implicit Seq_seq0_0 */;
                    this.state_ = state = state | 0b01 /* add-active Seq_seq0_0 */;
                    return frexp(argumentValue_);
                }
                this.state_ = state = state | 0b10 /* add-active Seq_seq0_1 */;
                return frexp(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                int activeState = (state & 0b11);
                // The same single-bit test as in ExpNodeGen, applied to two flag bits.
                if (activeState == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((activeState & (activeState - 1)) == 0 /* is-single-active FrExpNode_Seq_seq0_ */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            private static boolean fallbackGuard_(Object argumentValue) {
                if (RubyTypesGen.isImplicitDouble(argumentValue)) {
                    return false;
                }
                return true;
            }

        }
    }
    @GeneratedBy(MathNodes.GammaNode.class)
    public static final class GammaNodeFactory implements NodeFactory<MathNodes.GammaNode> {

        private static final GammaNodeFactory GAMMA_NODE_FACTORY_INSTANCE = new GammaNodeFactory();

        private GammaNodeFactory() {
        }

        public Class<MathNodes.GammaNode> getNodeClass() {
            return MathNodes.GammaNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public MathNodes.GammaNode createNode(Object... arguments) {
            if (!(arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create(((RubyNode[]) arguments[0]));
        }

        public static NodeFactory<MathNodes.GammaNode> getInstance() {
            return GAMMA_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.GammaNode create(RubyNode[] arguments) {
            return new GammaNodeGen(arguments);
        }

        @GeneratedBy(MathNodes.GammaNode.class)
        public static final class GammaNodeGen extends MathNodes.GammaNode {

            @Child
            private RubyNode arguments0_;

            /**
             * Same bit layout and update rules as ExpNodeGen.state_.
             */
            @CompilerDirectives.CompilationFinal
            private int state_;

            private GammaNodeGen(RubyNode[] arguments) {
                // Only the first element becomes the child; a null or empty array leaves the child
                // null.
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                if ((state & 0b11111) != 0 /* is-active GammaNode_Seq_seq0_ */) {
                    if ((state & 0b00001) != 0 /* is-active Seq_seq0_0 */ && RubyTypesGen.isImplicitInteger(((state & 0b11100000) >>> 5), argumentValue_)) {
                        int argumentValue1_ = RubyTypesGen.asImplicitInteger(((state & 0b11100000) >>> 5), argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b00010) != 0 /* is-active Seq_seq0_1 */ && RubyTypesGen.isImplicitLong(((state & 0b111100000000) >>> 8), argumentValue_)) {
                        long argumentValue1_ = RubyTypesGen.asImplicitLong(((state & 0b111100000000) >>> 8), argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b00100) != 0 /* is-active Seq_seq0_2 */ && ((argumentValue_ instanceof RubyBignum))) {
                        RubyBignum argumentValue1_ = ((RubyBignum) argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b01000) != 0 /* is-active Seq_seq0_3 */ && RubyTypesGen.isImplicitDouble(((state & 0b11000000000000) >>> 12), argumentValue_)) {
                        double argumentValue1_ = RubyTypesGen.asImplicitDouble(((state & 0b11000000000000) >>> 12), argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b10000) != 0 /* is-active Seq_seq0_4 */ && fallbackGuard_(state, argumentValue_)) {
                        return function(argumentValue_);
                    }
                }
                // Specializing rewrites state_, so compiled code is discarded before the rest of
                // the call runs in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * Same order and state updates as ExpNodeGen.executeAndSpecialize.
             */
            private double executeAndSpecialize(Object argumentValue) {
                int state = this.state_;
                int typed;
                if ((typed = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger(typed, argumentValue);
                    state = state | (typed << 5) /* set-implicit Seq_seq0_0 */;
                    this.state_ = state = state | 0b00001 /* add-active Seq_seq0_0 */;
                    return function(argumentValue_);
                }
                if ((typed = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong(typed, argumentValue);
                    state = state | (typed << 8) /* set-implicit Seq_seq0_1 */;
                    this.state_ = state = state | 0b00010 /* add-active Seq_seq0_1 */;
                    return function(argumentValue_);
                }
                if ((argumentValue instanceof RubyBignum)) {
                    RubyBignum argumentValue_ = ((RubyBignum) argumentValue);
                    this.state_ = state = state | 0b00100 /* add-active Seq_seq0_2 */;
                    return function(argumentValue_);
                }
                if ((typed = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble(typed, argumentValue);
                    state = state | (typed << 12) /* set-implicit Seq_seq0_3 */;
                    this.state_ = state = state | 0b01000 /* add-active Seq_seq0_3 */;
                    return function(argumentValue_);
                }
                this.state_ = state = state | 0b10000 /* add-active Seq_seq0_4 */;
                return function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                int activeState = (state & 0b11111);
                if (activeState == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((activeState & (activeState - 1)) == 0 /* is-single-active GammaNode_Seq_seq0_ */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Same rules as ExpNodeGen.fallbackGuard_: typed values go to re-specialization, and a
             * Bignum is refused only while its specialization is inactive.
             */
            private static boolean fallbackGuard_(int state, Object argumentValue) {
                if (RubyTypesGen.isImplicitLong(argumentValue)) {
                    return false;
                }
                if ((state & 0b00100) == 0 /* is-not-active Seq_seq0_2 */ && ((argumentValue instanceof RubyBignum))) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentValue)) {
                    return false;
                }
                return true;
            }

        }
    }
}
