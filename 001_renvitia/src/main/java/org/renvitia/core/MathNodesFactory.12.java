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

// Generated factories and node implementations for the TanH, Sqrt and simple monadic math nodes,
// each with type-specialising execution and cost reporting.
@GeneratedBy(MathNodes.class)
public final class MathNodesFactory {

    /**
     * This factory builds TanHNodeGen, whose state_ picks among int, long, Bignum, double and
     * fallback overloads of function.
     */
    @GeneratedBy(MathNodes.TanHNode.class)
    public static final class TanHNodeFactory implements NodeFactory<MathNodes.TanHNode> {
        private TanHNodeFactory() {
        }

        @Override
        public Class<MathNodes.TanHNode> getNodeClass() {
            return MathNodes.TanHNode.class;
        }

        @Override

        public List<Class<? extends Node>> getExecutionSignature() {
            // Execution takes the value of exactly one child node.
            return Arrays.asList(RubyNode.class);
        }

        @Override

        public List<List<Class<?>>> getNodeSignatures() {
            // There is a single constructor signature: one RubyNode[] parameter.
            return Arrays.asList(Arrays.asList(new Class[] {RubyNode[].class}));
        }

        @Override

        public MathNodes.TanHNode createNode(Object... arguments) {
            // The method accepts exactly one argument, which must be null or a RubyNode[]. With
            // varargs, the caller must pass the array as a single element, e.g.
            // createNode((Object) children), or it is spread into separate arguments and rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<MathNodes.TanHNode> getInstance() {
            return TAN_H_NODE_FACTORY_INSTANCE;
        }

        /**
         * One shared instance serves all callers; the private constructor allows no others.
         */
        private static final TanHNodeFactory TAN_H_NODE_FACTORY_INSTANCE = new TanHNodeFactory();

        public static MathNodes.TanHNode create(RubyNode[] arguments) {
            return new TanHNodeGen(arguments);
        }

        @GeneratedBy(MathNodes.TanHNode.class)
        public static final class TanHNodeGen extends MathNodes.TanHNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * Bits 0-4 mark the active int, long, Bignum, double and fallback cases. Bits 5-7,
             * 8-11 and 12-13 hold the implicit-cast state for int, long and double. Bits are only
             * ever ORed in and never cleared, so the set of accepted cases only grows.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * Only the first element becomes the child and later elements are ignored; a null or
             * empty array leaves the child null.
             */
            private TanHNodeGen(RubyNode[] arguments) { this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                // A case runs only when its active bit is set and the value passes that case's
                // check with the stored cast state. Because int is tried before long, a value
                // accepted by both takes the int overload.
                if ((state_0 & 0b1) != 0  /* is-active tanHImplicitInteger */ && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000) >>> 5 /* extract-implicit-bits tanHImplicitInteger */, argumentValue_)) {
                    int argumentValue_1_ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000) >>> 5 /* extract-implicit-bits tanHImplicitInteger */, argumentValue_);
                    return function(argumentValue_1_);
                }
                if ((state_0 & 0b10) != 0  /* is-active tanHImplicitLong */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000000) >>> 8 /* extract-implicit-bits tanHImplicitLong */, argumentValue_)) {
                    long argumentValue_2_ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000000) >>> 8 /* extract-implicit-bits tanHImplicitLong */, argumentValue_);
                    return function(argumentValue_2_);
                }
                if ((state_0 & 0b100) != 0  /* is-active tanHRubyBignum */ && argumentValue_ instanceof RubyBignum) {
                    RubyBignum argumentValue_3_ = (RubyBignum) argumentValue_;
                    return function(argumentValue_3_);
                }
                if ((state_0 & 0b1000) != 0  /* is-active tanHImplicitDouble */ && RubyTypesGen.isImplicitDouble((state_0 & 0b11000000000000) >>> 12 /* extract-implicit-bits tanHImplicitDouble */, argumentValue_)) {
                    double argumentValue_4_ = RubyTypesGen.asImplicitDouble((state_0 & 0b11000000000000) >>> 12 /* extract-implicit-bits tanHImplicitDouble */, argumentValue_);
                    return function(argumentValue_4_);
                }
                // The fallback is checked last and is also guarded, so values that belong to a
                // typed case still go through specialization.
                if ((state_0 & 0b10000) != 0  /* is-active tanHFallback */ && fallbackGuard_(state_0, argumentValue_)) {
                    return function(argumentValue_);
                }
                // state_ is compilation-final, so compiled code is invalidated before
                // executeAndSpecialize changes it. Without this, compiled code would keep acting
                // on the old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * Cases are tried in the same order as in execute: int, long, Bignum, double, then
             * fallback. The first match adds its active bit, plus any cast state from
             * specializeImplicit*, and handles this value at once. Any other value reaches the
             * fallback, so some case is always chosen.
             */
            private double executeAndSpecialize(Object argumentValue) {
                int state_0 = this.state_;
                int implicitState0 = 0;
                if ((implicitState0 = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0 /* is-implicit-expect tanHImplicitInteger */) {
                    int argumentValue_1;
                    argumentValue_1 = RubyTypesGen.asImplicitInteger(implicitState0, argumentValue);
                    // The cast state is shifted into bits 5-7 so that execute can pass the same
                    // value back to isImplicitInteger and asImplicitInteger. A later
                    // specialization from another source type ORs more bits into the same field.
                    this.state_ = state_0 = state_0 | (implicitState0 << 5) /* typeCheckedAndImplicitCastState tanHImplicitInteger */ | 0b1 /* active tanHImplicitInteger */;

                    return function(argumentValue_1);
                }
                if ((implicitState0 = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0 /* is-implicit-expect tanHImplicitLong */) {
                    long argumentValue_2;
                    argumentValue_2 = RubyTypesGen.asImplicitLong(implicitState0, argumentValue);
                    // The long cast state occupies bits 8-11, which is four bits, one more than
                    // the int field.
                    this.state_ = state_0 = state_0 | (implicitState0 << 8) /* typeCheckedAndImplicitCastState tanHImplicitLong */ | 0b10 /* active tanHImplicitLong */;

                    return function(argumentValue_2);
                }
                if (argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_3 = (RubyBignum) argumentValue;
                    this.state_ = state_0 = state_0 | 0b100 /* active tanHRubyBignum */;

                    return function(argumentValue_3);
                }
                if ((implicitState0 = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0 /* is-implicit-expect tanHImplicitDouble */) {
                    double argumentValue_4;
                    argumentValue_4 = RubyTypesGen.asImplicitDouble(implicitState0, argumentValue);
                    // The double cast state occupies bits 12-13; widening any field would mean
                    // moving every field above it.
                    this.state_ = state_0 = state_0 | (implicitState0 << 12) /* typeCheckedAndImplicitCastState tanHImplicitDouble */ | 0b1000 /* active tanHImplicitDouble */;

                    return function(argumentValue_4);
                }
                // This is reached only after every typed check has failed for this value.
                this.state_ = state_0 = state_0 | 0b10000 /* active tanHFallback */;

                return function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_;
                // Only the five active bits count here; the cast-state bits above them do not
                // affect the cost.
                if ((state_0 & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one of the five active bits is on. For example, 0b01000 & 0b00111 ==
                    // 0 gives MONOMORPHIC, while 0b00101 & 0b00100 == 0b00100 gives POLYMORPHIC.
                    if ((state_0 & 0b11111 & ((state_0 & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * The fallback may take a value only when no typed case should: the value is not an
             * implicit long, not an implicit double, and not a Bignum while the Bignum case is
             * still inactive.
             */
            private static boolean fallbackGuard_(int state_0, Object argumentValue) {
                if (!RubyTypesGen.isImplicitLong(argumentValue)) {
                    // Rejecting a Bignum here while its case is inactive sends it to
                    // executeAndSpecialize, which gives it its own Bignum case instead of letting
                    // the fallback absorb it.
                    if (((state_0 & 0b100) == 0 /* does-not-have tanHRubyBignum */) && argumentValue instanceof RubyBignum) {
                        return false;
                    }
                    if (!RubyTypesGen.isImplicitDouble(argumentValue)) {
                        return true;
                    }
                }
                return false;
            }

        }
    }

    /**
     * This factory has the same layout, state bits and checks as TanHNodeFactory; only the node
     * class differs.
     */
    @GeneratedBy(MathNodes.SqrtNode.class)
    public static final class SqrtNodeFactory implements NodeFactory<MathNodes.SqrtNode> {
        private SqrtNodeFactory() {
        }

        @Override
        public Class<MathNodes.SqrtNode> getNodeClass() {
            return MathNodes.SqrtNode.class;
        }

        @Override

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class[] {RubyNode[].class}));
        }

        @Override

        public MathNodes.SqrtNode createNode(Object... arguments) {
            // Any shape other than a single null or RubyNode[] argument throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<MathNodes.SqrtNode> getInstance() {
            return SQRT_NODE_FACTORY_INSTANCE;
        }

        private static final SqrtNodeFactory SQRT_NODE_FACTORY_INSTANCE = new SqrtNodeFactory();

        public static MathNodes.SqrtNode create(RubyNode[] arguments) {
            return new SqrtNodeGen(arguments);
        }

        @GeneratedBy(MathNodes.SqrtNode.class)
        public static final class SqrtNodeGen extends MathNodes.SqrtNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * This uses the same bit layout as TanHNodeGen.state_: active bits 0-4, then cast
             * state at 5-7, 8-11 and 12-13.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * Only the first element is kept as the child.
             */
            private SqrtNodeGen(RubyNode[] arguments) { this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                if ((state_0 & 0b1) != 0  /* is-active sqrtImplicitInteger */ && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000) >>> 5 /* extract-implicit-bits sqrtImplicitInteger */, argumentValue_)) {
                    int argumentValue_1_ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000) >>> 5 /* extract-implicit-bits sqrtImplicitInteger */, argumentValue_);
                    return function(argumentValue_1_);
                }
                if ((state_0 & 0b10) != 0  /* is-active sqrtImplicitLong */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000000) >>> 8 /* extract-implicit-bits sqrtImplicitLong */, argumentValue_)) {
                    long argumentValue_2_ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000000) >>> 8 /* extract-implicit-bits sqrtImplicitLong */, argumentValue_);
                    return function(argumentValue_2_);
                }
                if ((state_0 & 0b100) != 0  /* is-active sqrtRubyBignum */ && argumentValue_ instanceof RubyBignum) {
                    RubyBignum argumentValue_3_ = (RubyBignum) argumentValue_;
                    return function(argumentValue_3_);
                }
                if ((state_0 & 0b1000) != 0  /* is-active sqrtImplicitDouble */ && RubyTypesGen.isImplicitDouble((state_0 & 0b11000000000000) >>> 12 /* extract-implicit-bits sqrtImplicitDouble */, argumentValue_)) {
                    double argumentValue_4_ = RubyTypesGen.asImplicitDouble((state_0 & 0b11000000000000) >>> 12 /* extract-implicit-bits sqrtImplicitDouble */, argumentValue_);
                    return function(argumentValue_4_);
                }
                if ((state_0 & 0b10000) != 0  /* is-active sqrtFallback */ && fallbackGuard_(state_0, argumentValue_)) {
                    return function(argumentValue_);
                }
                // The invalidation is needed for the same reason as in TanHNodeGen: state_ is
                // compilation-final.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * Cases are tried in the same order as execute, with the fallback last, so some case
             * always handles the value.
             */
            private double executeAndSpecialize(Object argumentValue) {
                int state_0 = this.state_;
                int implicitState0 = 0;
                if ((implicitState0 = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0 /* is-implicit-expect sqrtImplicitInteger */) {
                    int argumentValue_1;
                    argumentValue_1 = RubyTypesGen.asImplicitInteger(implicitState0, argumentValue);
                    this.state_ = state_0 = state_0 | (implicitState0 << 5) /* typeCheckedAndImplicitCastState sqrtImplicitInteger */ | 0b1 /* active sqrtImplicitInteger */;

                    return function(argumentValue_1);
                }
                if ((implicitState0 = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0 /* is-implicit-expect sqrtImplicitLong */) {
                    long argumentValue_2;
                    argumentValue_2 = RubyTypesGen.asImplicitLong(implicitState0, argumentValue);
                    this.state_ = state_0 = state_0 | (implicitState0 << 8) /* typeCheckedAndImplicitCastState sqrtImplicitLong */ | 0b10 /* active sqrtImplicitLong */;

                    return function(argumentValue_2);
                }
                if (argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_3 = (RubyBignum) argumentValue;
                    this.state_ = state_0 = state_0 | 0b100 /* active sqrtRubyBignum */;

                    return function(argumentValue_3);
                }
                if ((implicitState0 = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0 /* is-implicit-expect sqrtImplicitDouble */) {
                    double argumentValue_4;
                    argumentValue_4 = RubyTypesGen.asImplicitDouble(implicitState0, argumentValue);
                    this.state_ = state_0 = state_0 | (implicitState0 << 12) /* typeCheckedAndImplicitCastState sqrtImplicitDouble */ | 0b1000 /* active sqrtImplicitDouble */;

                    return function(argumentValue_4);
                }
                this.state_ = state_0 = state_0 | 0b10000 /* active sqrtFallback */;

                return function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_;
                if ((state_0 & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // The test is true only when exactly one active bit is set.
                    if ((state_0 & 0b11111 & ((state_0 & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * The guard conditions are identical to TanHNodeGen.fallbackGuard_: a Bignum is
             * refused while its case is inactive.
             */
            private static boolean fallbackGuard_(int state_0, Object argumentValue) {
                if (!RubyTypesGen.isImplicitLong(argumentValue)) {
                    if (((state_0 & 0b100) == 0 /* does-not-have sqrtRubyBignum */) && argumentValue instanceof RubyBignum) {
                        return false;
                    }
                    if (!RubyTypesGen.isImplicitDouble(argumentValue)) {
                        return true;
                    }
                }
                return false;
            }

        }
    }

    /**
     * This factory is identical in shape to TanHNodeFactory, but it and its instance accessor are
     * protected rather than public.
     */
    @GeneratedBy(MathNodes.SimpleMonadicMathNode.class)
    protected static final class SimpleMonadicMathNodeFactory implements NodeFactory<MathNodes.SimpleMonadicMathNode> {
        private SimpleMonadicMathNodeFactory() {
        }

        @Override
        public Class<MathNodes.SimpleMonadicMathNode> getNodeClass() {
            return MathNodes.SimpleMonadicMathNode.class;
        }

        @Override

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class[] {RubyNode[].class}));
        }

        @Override

        public MathNodes.SimpleMonadicMathNode createNode(Object... arguments) {
            // Any shape other than a single null or RubyNode[] argument throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        protected static NodeFactory<MathNodes.SimpleMonadicMathNode> getInstance() {
            return SIMPLE_MONADIC_MATH_NODE_FACTORY_INSTANCE;
        }

        private static final SimpleMonadicMathNodeFactory SIMPLE_MONADIC_MATH_NODE_FACTORY_INSTANCE = new SimpleMonadicMathNodeFactory();

        public static MathNodes.SimpleMonadicMathNode create(RubyNode[] arguments) {
            return new SimpleMonadicMathNodeGen(arguments);
        }

        @GeneratedBy(MathNodes.SimpleMonadicMathNode.class)
        protected static final class SimpleMonadicMathNodeGen extends MathNodes.SimpleMonadicMathNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * The bit layout matches TanHNodeGen.state_.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * Only the first element is kept as the child.
             */
            private SimpleMonadicMathNodeGen(RubyNode[] arguments) { this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                if ((state_0 & 0b1) != 0  /* is-active simpleMonadicMathImplicitInteger */ && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000) >>> 5 /* extract-implicit-bits simpleMonadicMathImplicitInteger */, argumentValue_)) {
                    int argumentValue_1_ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000) >>> 5 /* extract-implicit-bits simpleMonadicMathImplicitInteger */, argumentValue_);
                    return function(argumentValue_1_);
                }
                if ((state_0 & 0b10) != 0  /* is-active simpleMonadicMathImplicitLong */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000000) >>> 8 /* extract-implicit-bits simpleMonadicMathImplicitLong */, argumentValue_)) {
                    long argumentValue_2_ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000000) >>> 8 /* extract-implicit-bits simpleMonadicMathImplicitLong */, argumentValue_);
                    return function(argumentValue_2_);
                }
                if ((state_0 & 0b100) != 0  /* is-active simpleMonadicMathRubyBignum */ && argumentValue_ instanceof RubyBignum) {
                    RubyBignum argumentValue_3_ = (RubyBignum) argumentValue_;
                    return function(argumentValue_3_);
                }
                if ((state_0 & 0b1000) != 0  /* is-active simpleMonadicMathImplicitDouble */ && RubyTypesGen.isImplicitDouble((state_0 & 0b11000000000000) >>> 12 /* extract-implicit-bits simpleMonadicMathImplicitDouble */, argumentValue_)) {
                    double argumentValue_4_ = RubyTypesGen.asImplicitDouble((state_0 & 0b11000000000000) >>> 12 /* extract-implicit-bits simpleMonadicMathImplicitDouble */, argumentValue_);
                    return function(argumentValue_4_);
                }
                if ((state_0 & 0b10000) != 0  /* is-active simpleMonadicMathFallback */ && fallbackGuard_(state_0, argumentValue_)) {
                    return function(argumentValue_);
                }
                // Invalidation comes before specialization because state_ is compilation-final.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * The case order is int, long, Bignum, double, then fallback, matching execute.
             */
            private double executeAndSpecialize(Object argumentValue) {
                int state_0 = this.state_;
                int implicitState0 = 0;
                if ((implicitState0 = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0 /* is-implicit-expect simpleMonadicMathImplicitInteger */) {
                    int argumentValue_1;
                    argumentValue_1 = RubyTypesGen.asImplicitInteger(implicitState0, argumentValue);
                    this.state_ = state_0 = state_0 | (implicitState0 << 5) /* typeCheckedAndImplicitCastState simpleMonadicMathImplicitInteger */ | 0b1 /* active simpleMonadicMathImplicitInteger */;

                    return function(argumentValue_1);
                }
                if ((implicitState0 = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0 /* is-implicit-expect simpleMonadicMathImplicitLong */) {
                    long argumentValue_2;
                    argumentValue_2 = RubyTypesGen.asImplicitLong(implicitState0, argumentValue);
                    this.state_ = state_0 = state_0 | (implicitState0 << 8) /* typeCheckedAndImplicitCastState simpleMonadicMathImplicitLong */ | 0b10 /* active simpleMonadicMathImplicitLong */;

                    return function(argumentValue_2);
                }
                if (argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_3 = (RubyBignum) argumentValue;
                    this.state_ = state_0 = state_0 | 0b100 /* active simpleMonadicMathRubyBignum */;

                    return function(argumentValue_3);
                }
                if ((implicitState0 = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0 /* is-implicit-expect simpleMonadicMathImplicitDouble */) {
                    double argumentValue_4;
                    argumentValue_4 = RubyTypesGen.asImplicitDouble(implicitState0, argumentValue);
                    this.state_ = state_0 = state_0 | (implicitState0 << 12) /* typeCheckedAndImplicitCastState simpleMonadicMathImplicitDouble */ | 0b1000 /* active simpleMonadicMathImplicitDouble */;

                    return function(argumentValue_4);
                }
                this.state_ = state_0 = state_0 | 0b10000 /* active simpleMonadicMathFallback */;

                return function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_;
                if ((state_0 & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // This yields MONOMORPHIC only when a single one of the five active bits is
                    // set.
                    if ((state_0 & 0b11111 & ((state_0 & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Implicit longs and implicit doubles are rejected, and so is a Bignum until the
             * Bignum case is active.
             */
            private static boolean fallbackGuard_(int state_0, Object argumentValue) {
                if (!RubyTypesGen.isImplicitLong(argumentValue)) {
                    if (((state_0 & 0b100) == 0 /* does-not-have simpleMonadicMathRubyBignum */) && argumentValue instanceof RubyBignum) {
                        return false;
                    }
                    if (!RubyTypesGen.isImplicitDouble(argumentValue)) {
                        return true;
                    }
                }
                return false;
            }

        }
    }
}
