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
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Registry of the node factories for the math nodes, each reachable through its own getInstance
 * singleton.
 */
@GeneratedBy(MathNodes.class)
public final class MathNodesFactory {

    /**
     * Returns a fixed-size list, so callers cannot add or remove entries.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(ACosNodeFactory.getInstance(), ACosHNodeFactory.getInstance(),
                        ASinNodeFactory.getInstance(), ASinHNodeFactory.getInstance(),
                        ATanNodeFactory.getInstance(), ATan2NodeFactory.getInstance(),
                        ATanHNodeFactory.getInstance(), CbRtNodeFactory.getInstance(),
                        CosNodeFactory.getInstance(), CosHNodeFactory.getInstance(),
                        ErfNodeFactory.getInstance(), ErfcNodeFactory.getInstance(),
                        ExpNodeFactory.getInstance(), FrExpNodeFactory.getInstance(),
                        GammaNodeFactory.getInstance(), HypotNodeFactory.getInstance(),
                        LdexpNodeFactory.getInstance(), LGammaNodeFactory.getInstance(),
                        LogNodeFactory.getInstance(), Log10NodeFactory.getInstance(), Log2NodeFactory.getInstance(),
                        MinNodeFactory.getInstance(),
                        SinNodeFactory.getInstance(), SinHNodeFactory.getInstance(),
                        TanNodeFactory.getInstance(), TanHNodeFactory.getInstance(),
                        SqrtNodeFactory.getInstance(),
                        SimpleMonadicMathNodeFactory.getInstance(),
                        SimpleDyadicMathNodeFactory.getInstance());
    }

    @GeneratedBy(MathNodes.ACosNode.class)
    public static final class ACosNodeFactory implements NodeFactory<MathNodes.ACosNode> {

        private ACosNodeFactory() {
        }

        @Override
        public MathNodes.ACosNode createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode[]; any other shape throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<MathNodes.ACosNode> getNodeClass() {
            return MathNodes.ACosNode.class;
        }

        /**
         * One constructor signature: a single RubyNode[] holding the operand nodes.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                                            RubyNode[].class));
        }

        /**
         * At execution time the node reads one child, the operand.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                            RubyNode.class);
        }

        public static NodeFactory<MathNodes.ACosNode> getInstance() {
            return A_COS_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ACosNode create(RubyNode[] arguments) {
            return new ACosNodeGen(arguments);
        }

        /**
         * One shared, stateless factory instance.
         */
        private static final ACosNodeFactory A_COS_NODE_FACTORY_INSTANCE = new ACosNodeFactory();

        @GeneratedBy(MathNodes.ACosNode.class)
        public static final class ACosNodeGen extends MathNodes.ACosNode {

            /**
             * Bits 0-4 mark the active paths: int, long, bignum, double, fallback. Bits 5-7, 8-11
             * and 12-13 hold the implicit-cast id chosen for int, long and double.
             * CompilationFinal lets compiled code treat the whole word as a constant.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private ACosNodeGen(RubyNode[] arguments) {
                // Only the first operand is kept; a null or empty array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // The cast id is pulled out of its field with a mask and shift. For example, id 2
                // is stored as 2 << 5 = 64, and (64 & 0b11100000) >>> 5 gives 2 back.
                if (((state & 0b1)) != 0 /* is-state_0 integer(int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_);
                    return function(arguments0Value__);
                }
                if (((state & 0b10)) != 0 /* is-state_0 long(long) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_);
                    return function(arguments0Value__);
                }
                if (((state & 0b100)) != 0 /* is-state_0 bignum(RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    return function(arguments0Value__);
                }
                if (((state & 0b1000)) != 0 /* is-state_0 double(double) */ && RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_);
                    return function(arguments0Value__);
                }
                if (((state & 0b10000)) != 0 /* is-state_0 fallback(Object) */ && fallbackGuard_(state, arguments0Value_)) {
                    return function(arguments0Value_);
                }
                // Any value no active path accepts invalidates compiled code before the state word
                // changes. Otherwise machine code built on the old constant state would stay in
                // use.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Picks the first path that accepts the value, records it in state_, and computes the
             * result in the same call. Bits are only ever OR-ed in, so the node widens and never
             * narrows.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int integerCast0_;
                // A cast id of 0 means no implicit int conversion applies; any non-zero id is kept
                // for later checks in execute.
                if ((integerCast0_ = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(integerCast0_, arguments0Value);
                    state |= (integerCast0_ << 5) /* set-implicit-state_0 integer(int) */;
                    state = state | 0b1 /* set-state_0 integer(int) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int longCast0_;
                if ((longCast0_ = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0_, arguments0Value);
                    state |= (longCast0_ << 8) /* set-implicit-state_0 long(long) */;
                    state = state | 0b10 /* set-state_0 long(long) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                // Bignum needs no cast id, so only its flag bit is set.
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    state = state | 0b100 /* add-state_0 bignum(RubyBignum) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int doubleCast0_;
                if ((doubleCast0_ = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0_, arguments0Value);
                    state |= (doubleCast0_ << 12) /* set-implicit-state_0 double(double) */;
                    state = state | 0b1000 /* set-state_0 double(double) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                // Reached only when no typed path accepted the value.
                state = state | 0b10000 /* set-state_0 fallback(Object) */;
                state_ = state;
                return function(arguments0Value);
            }

            /**
             * Reports cost from the five path bits alone; the cast-id fields are ignored.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so zero means exactly one path is
                    // active. For example, int and long together give 0b00011 & 0b00010 = 0b00010,
                    // which is non-zero, so the node is POLYMORPHIC.
                    if (((state & 0b11111) & ((state & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Keeps fallback from taking values a typed path should own. A long-compatible or
             * double-compatible value is refused so it can specialize its own path. A bignum is
             * refused only while the bignum path is still inactive.
             */
            private static boolean fallbackGuard_(int state, Object arguments0Value) {
                if (RubyTypesGen.isImplicitLong(arguments0Value)) {
                    return false;
                }
                if (((state & 0b100)) == 0 /* is-not-state_0 bignum(RubyBignum) */ && arguments0Value instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(arguments0Value)) {
                    return false;
                }
                return true;
            }

        }
    }

    /**
     * Same layout and dispatch as ACosNodeFactory, for MathNodes.ACosHNode.
     */
    @GeneratedBy(MathNodes.ACosHNode.class)
    public static final class ACosHNodeFactory implements NodeFactory<MathNodes.ACosHNode> {

        private ACosHNodeFactory() {
        }

        @Override
        public MathNodes.ACosHNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<MathNodes.ACosHNode> getNodeClass() {
            return MathNodes.ACosHNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                                            RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                            RubyNode.class);
        }

        public static NodeFactory<MathNodes.ACosHNode> getInstance() {
            return A_COS_H_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ACosHNode create(RubyNode[] arguments) {
            return new ACosHNodeGen(arguments);
        }

        private static final ACosHNodeFactory A_COS_H_NODE_FACTORY_INSTANCE = new ACosHNodeFactory();

        @GeneratedBy(MathNodes.ACosHNode.class)
        public static final class ACosHNodeGen extends MathNodes.ACosHNode {

            /**
             * Same bit layout as ACosNodeGen: path flags in bits 0-4, cast ids in bits 5-13.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private ACosHNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Paths are tried in the same order as in ACosNodeGen; the first match returns.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (((state & 0b1)) != 0 /* is-state_0 integer(int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_);
                    return function(arguments0Value__);
                }
                if (((state & 0b10)) != 0 /* is-state_0 long(long) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_);
                    return function(arguments0Value__);
                }
                if (((state & 0b100)) != 0 /* is-state_0 bignum(RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    return function(arguments0Value__);
                }
                if (((state & 0b1000)) != 0 /* is-state_0 double(double) */ && RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_);
                    return function(arguments0Value__);
                }
                if (((state & 0b10000)) != 0 /* is-state_0 fallback(Object) */ && fallbackGuard_(state, arguments0Value_)) {
                    return function(arguments0Value_);
                }
                // Compiled code is invalidated before the state word changes, as in ACosNodeGen.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets path bits and cast ids without clearing any, so specialization only widens.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int integerCast0_;
                if ((integerCast0_ = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(integerCast0_, arguments0Value);
                    state |= (integerCast0_ << 5) /* set-implicit-state_0 integer(int) */;
                    state = state | 0b1 /* set-state_0 integer(int) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int longCast0_;
                if ((longCast0_ = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0_, arguments0Value);
                    state |= (longCast0_ << 8) /* set-implicit-state_0 long(long) */;
                    state = state | 0b10 /* set-state_0 long(long) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    state = state | 0b100 /* add-state_0 bignum(RubyBignum) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int doubleCast0_;
                if ((doubleCast0_ = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0_, arguments0Value);
                    state |= (doubleCast0_ << 12) /* set-implicit-state_0 double(double) */;
                    state = state | 0b1000 /* set-state_0 double(double) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                state = state | 0b10000 /* set-state_0 fallback(Object) */;
                state_ = state;
                return function(arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // True when exactly one of the five path bits is set.
                    if (((state & 0b11111) & ((state & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Refuses values a typed path handles so they specialize their own path; bignums are
             * refused only until the bignum path is active.
             */
            private static boolean fallbackGuard_(int state, Object arguments0Value) {
                if (RubyTypesGen.isImplicitLong(arguments0Value)) {
                    return false;
                }
                if (((state & 0b100)) == 0 /* is-not-state_0 bignum(RubyBignum) */ && arguments0Value instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(arguments0Value)) {
                    return false;
                }
                return true;
            }

        }
    }

}
