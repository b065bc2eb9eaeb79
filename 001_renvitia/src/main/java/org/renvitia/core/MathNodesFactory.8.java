package org.renvitia.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;

import org.renvitia.core.array.RubyArray;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(MathNodes.class)
public final class MathNodesFactory {

    @GeneratedBy(MathNodes.LdexpNode.class)
    public static final class LdexpNodeFactory implements NodeFactory<MathNodes.LdexpNode> {

        private LdexpNodeFactory() {
        }

        @Override
        public Class<MathNodes.LdexpNode> getNodeClass() {
            return MathNodes.LdexpNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are two children, executed in order as the first and second ldexp arguments.
            return Arrays.asList(RubyNode.class,
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // There is one construction form, taking a single RubyNode[].
            return Arrays.asList(
                            Arrays.asList(
                                            RubyNode[].class));
        }

        @Override
        public MathNodes.LdexpNode createNode(Object... arguments) {
            // A single argument that is a RubyNode[] or null is accepted. Any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MathNodes.LdexpNode> getInstance() {
            return LDEXP_NODE_FACTORY_INSTANCE;
        }

        /**
         * This is the only instance, since the constructor is private.
         */
        private static final LdexpNodeFactory LDEXP_NODE_FACTORY_INSTANCE = new LdexpNodeFactory();

        public static MathNodes.LdexpNode create(RubyNode[] arguments) {
            return new LdexpNodeGen(arguments);
        }

        @GeneratedBy(MathNodes.LdexpNode.class)
        public static final class LdexpNodeGen extends MathNodes.LdexpNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            private LdexpNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the matching child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Bit 0 marks ldexp(double, int) as active and bit 1 marks the Object fallback.
                // Bits 2-3 hold the implicit-double cast kind for the first argument and bits 4-6
                // the implicit-int cast kind for the second, so the checks here accept only the
                // conversions already seen.
                if ((state & 0b1) != 0 /* is-active ldexp(double, int) */
                                && RubyTypesGen.isImplicitDouble((state & 0b1100) >>> 2, arguments0Value_)
                                && RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, arguments1Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b1100) >>> 2, arguments0Value_);
                    int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, arguments1Value_);
                    return ldexp(arguments0Value__, arguments1Value__);
                }
                if ((state & 0b10) != 0 /* is-active ldexp(Object, Object) */
                                && fallbackGuard_(arguments0Value_, arguments1Value_)) {
                    return ldexp(arguments0Value_, arguments1Value_);
                }
                // state_ is compilation-final, so compiled code must be invalidated before
                // executeAndSpecialize changes it. Otherwise machine code built for the old state
                // would keep running.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value,
                            Object arguments1Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        // The cast kinds go into the bit fields that execute reads. With
                        // doubleCast0 = 1 and intCast1 = 1, state becomes 0b1 | 1 << 2 | 1 << 4 =
                        // 0b10101 (21).
                        this.state_ = state = state | 0b1 | doubleCast0 << 2 | intCast1 << 4 /* add-active ldexp(double, int) */;
                        return ldexp(arguments0Value_, arguments1Value_);
                    }
                }
                // This is reached when the first argument is not an implicit double or the second
                // is not an implicit int. Bits are only ever added, so both paths can be active at
                // once.
                this.state_ = state = state | 0b10 /* add-active ldexp(Object, Object) */;
                return ldexp(arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * This rejects any pair the (double, int) path could take. The Object path then never
             * handles such values, and they go back to specialization instead.
             */
            private static boolean fallbackGuard_(Object arguments0Value,
                            Object arguments1Value) {
                if (RubyTypesGen.isImplicitDouble(arguments0Value) && RubyTypesGen.isImplicitInteger(arguments1Value)) {
                    return false;
                }
                return true;
            }
        }
    }

    @GeneratedBy(MathNodes.LGammaNode.class)
    public static final class LGammaNodeFactory implements NodeFactory<MathNodes.LGammaNode> {

        private LGammaNodeFactory() {
        }

        @Override
        public Class<MathNodes.LGammaNode> getNodeClass() {
            return MathNodes.LGammaNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There is a single child, the lgamma argument.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                                            RubyNode[].class));
        }

        @Override
        public MathNodes.LGammaNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MathNodes.LGammaNode> getInstance() {
            return L_GAMMA_NODE_FACTORY_INSTANCE;
        }

        private static final LGammaNodeFactory L_GAMMA_NODE_FACTORY_INSTANCE = new LGammaNodeFactory();

        public static MathNodes.LGammaNode create(RubyNode[] arguments) {
            return new LGammaNodeGen(arguments);
        }

        @GeneratedBy(MathNodes.LGammaNode.class)
        public static final class LGammaNodeGen extends MathNodes.LGammaNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            private LGammaNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Bits 0-4 mark the int, long, RubyBignum, double and Object paths as active. Bits
                // 5-7 hold the int cast kind, bits 8-11 the long cast kind and bits 12-13 the
                // double cast kind. Checks run in that order, so narrower types win.
                if ((state & 0b1) != 0 /* is-active lgamma(int) */
                                && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_);
                    return lgamma(arguments0Value__);
                }
                if ((state & 0b10) != 0 /* is-active lgamma(long) */
                                && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_);
                    return lgamma(arguments0Value__);
                }
                if ((state & 0b100) != 0 /* is-active lgamma(RubyBignum) */
                                && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    return lgamma(arguments0Value__);
                }
                if ((state & 0b1000) != 0 /* is-active lgamma(double) */
                                && RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_);
                    return lgamma(arguments0Value__);
                }
                if ((state & 0b10000) != 0 /* is-active lgamma(Object) */
                                && fallbackGuard_(state, arguments0Value_)) {
                    return lgamma(arguments0Value_);
                }
                // state_ is compilation-final, so compiled code is invalidated before it changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Types are tried in the same order as in execute: int, long, RubyBignum, double, then
             * Object. A value is bound to the first path that accepts it.
             */
            private RubyArray executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int intCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    // With intCast0 = 1, state gains 0b1 | 1 << 5 = 0b100001.
                    this.state_ = state = state | 0b1 | intCast0 << 5 /* add-active lgamma(int) */;
                    return lgamma(arguments0Value_);
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    this.state_ = state = state | 0b10 | longCast0 << 8 /* add-active lgamma(long) */;
                    return lgamma(arguments0Value_);
                }
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    this.state_ = state = state | 0b100 /* add-active lgamma(RubyBignum) */;
                    return lgamma(arguments0Value_);
                }
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    this.state_ = state = state | 0b1000 | doubleCast0 << 12 /* add-active lgamma(double) */;
                    return lgamma(arguments0Value_);
                }
                this.state_ = state = state | 0b10000 /* add-active lgamma(Object) */;
                return lgamma(arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only the five active bits are masked here. The cast-kind fields above them do
                // not affect the cost.
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * The RubyBignum test is skipped once that path is active, because execute would
             * already have taken such a value before reaching the fallback. Long and double values
             * are always kept off the Object path.
             */
            @SuppressWarnings("unused")
            private static boolean fallbackGuard_(int state,
                            Object arguments0Value) {
                if (RubyTypesGen.isImplicitLong(arguments0Value)) {
                    return false;
                }
                if ((state & 0b100) == 0 /* is-not-active lgamma(RubyBignum) */
                                && arguments0Value instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(arguments0Value)) {
                    return false;
                }
                return true;
            }
        }
    }

    @GeneratedBy(MathNodes.LogNode.class)
    public static final class LogNodeFactory implements NodeFactory<MathNodes.LogNode> {

        private LogNodeFactory() {
        }

        @Override
        public Class<MathNodes.LogNode> getNodeClass() {
            return MathNodes.LogNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class,
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                                            RubyNode[].class));
        }

        @Override
        public MathNodes.LogNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MathNodes.LogNode> getInstance() {
            return LOG_NODE_FACTORY_INSTANCE;
        }

        private static final LogNodeFactory LOG_NODE_FACTORY_INSTANCE = new LogNodeFactory();

        public static MathNodes.LogNode create(RubyNode[] arguments) {
            return new LogNodeGen(arguments);
        }
    }
}
