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
 * Factory holder for the math nodes. It only exposes the generated node for two-operand functions
 * and a shared factory instance.
 */
@GeneratedBy(MathNodes.class)
public final class MathNodesFactory {

    @GeneratedBy(MathNodes.SimpleDyadicMathNode.class)
    protected static final class SimpleDyadicMathNodeFactory implements NodeFactory<MathNodes.SimpleDyadicMathNode> {

        private SimpleDyadicMathNodeFactory() {
        }

        @Override
        public Class<MathNodes.SimpleDyadicMathNode> getNodeClass() {
            return MathNodes.SimpleDyadicMathNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // There is one construction form: a single RubyNode[] holding the operand nodes.
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // At execution time the node has two operand children, in argument order.
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public MathNodes.SimpleDyadicMathNode createNode(Object... arguments) {
            // A null array is accepted and reaches the constructor. Any other argument count or
            // type is rejected here rather than failing later in a cast.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        protected static NodeFactory<MathNodes.SimpleDyadicMathNode> getInstance() {
            return SIMPLE_DYADIC_MATH_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.SimpleDyadicMathNode create(RubyNode[] arguments) {
            return new SimpleDyadicMathNodeGen(arguments);
        }

        /**
         * This is a single stateless instance, handed out by getInstance().
         */
        private static final SimpleDyadicMathNodeFactory SIMPLE_DYADIC_MATH_NODE_FACTORY_INSTANCE = new SimpleDyadicMathNodeFactory();

        /**
         * Specializing node for f(a, b). Each operand is matched as int, long, RubyBignum or
         * double, giving 16 typed paths plus one generic Object path.
         */
        @GeneratedBy(MathNodes.SimpleDyadicMathNode.class)
        protected static final class SimpleDyadicMathNodeGen extends MathNodes.SimpleDyadicMathNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            // bits 0-16: active specializations; above: implicit cast kinds of the operands
            @CompilerDirectives.CompilationFinal private long state_;

            /**
             * A null or short array leaves the missing child nodes null instead of throwing.
             */
            private SimpleDyadicMathNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Both children are evaluated once, left to right, before any type test. Later checks
             * only inspect the values, so a failed guard never re-evaluates an operand.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                long state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The 0xf test skips the conversion check for the first operand unless some
                // int-first path is active. The conversion kind is read from its field, e.g.
                // intCast0 = 1 stored at bit 17 gives (0x20000 & 0xe0000) >>> 17 = 1.
                if ((state & 0xfL) != 0L && RubyTypesGen.isImplicitInteger((int) ((state & 0xe0000L) >>> 17), arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0xe0000L) >>> 17), arguments0Value_);
                    if ((state & 1L) != 0L && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 2L) != 0L && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 4L) != 0L && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 8L) != 0L && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                // The long-first paths use their own field for the first operand (bits 29-32). The
                // second operand's int, long and double fields are shared by all four
                // first-operand groups.
                if ((state & 0xf0L) != 0L && RubyTypesGen.isImplicitLong((int) ((state & 0x1e0000000L) >>> 29), arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x1e0000000L) >>> 29), arguments0Value_);
                    if ((state & 0x10L) != 0L && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x20L) != 0L && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x40L) != 0L && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x80L) != 0L && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                // A RubyBignum is matched by instanceof alone, so no conversion field is needed.
                if ((state & 0xf00L) != 0L && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    if ((state & 0x100L) != 0L && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x200L) != 0L && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x400L) != 0L && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x800L) != 0L && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                if ((state & 0xf000L) != 0L && RubyTypesGen.isImplicitDouble((int) ((state & 0x600000000L) >>> 33), arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x600000000L) >>> 33), arguments0Value_);
                    if ((state & 0x1000L) != 0L && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x2000L) != 0L && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x4000L) != 0L && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x8000L) != 0L && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                // The generic path is tried last. Its guard sends values that fit a typed path
                // back to specialization instead of the Object overload.
                if ((state & 0x10000L) != 0L && fallbackGuard_(state, arguments0Value_, arguments1Value_)) {
                    return function(arguments0Value_, arguments1Value_);
                }
                // state_ is compilation-final. Changing it requires leaving compiled code and
                // invalidating it, so the next compilation sees the new paths.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * The order of tests is int, long, Bignum, then double, for each operand. The first
             * match wins, so a value accepted by several conversions gets the earliest path. Every
             * call records a path and returns that path's result.
             */
            private double executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // This starts from the current state, so bits are only ever added and an active
                // path is never removed.
                long state = this.state_;
                int intCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        // The conversion kinds are ORed into the local copy before the single
                        // store below. execute therefore never sees a path bit without its
                        // conversion kind. An earlier kind already in the field is kept, not
                        // replaced.
                        state |= (long) intCast0 << 17;
                        state |= (long) intCast1 << 20;
                        this.state_ = state |= 1L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int longCast1;
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state |= (long) intCast0 << 17;
                        state |= (long) longCast1 << 23;
                        this.state_ = state |= 2L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    // Only the first operand's conversion is recorded here, because the Bignum
                    // operand needs none.
                    if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state |= (long) intCast0 << 17;
                        this.state_ = state |= 4L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state |= (long) intCast0 << 17;
                        state |= (long) doubleCast1 << 27;
                        this.state_ = state |= 8L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        state |= (long) longCast0 << 29;
                        state |= (long) intCast1 << 20;
                        this.state_ = state |= 0x10L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int longCast1;
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state |= (long) longCast0 << 29;
                        state |= (long) longCast1 << 23;
                        this.state_ = state |= 0x20L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state |= (long) longCast0 << 29;
                        this.state_ = state |= 0x40L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state |= (long) longCast0 << 29;
                        state |= (long) doubleCast1 << 27;
                        this.state_ = state |= 0x80L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        state |= (long) intCast1 << 20;
                        this.state_ = state |= 0x100L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int longCast1;
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state |= (long) longCast1 << 23;
                        this.state_ = state |= 0x200L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        // Two Bignums need no conversion fields, only the path bit.
                        this.state_ = state |= 0x400L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state |= (long) doubleCast1 << 27;
                        this.state_ = state |= 0x800L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        state |= (long) doubleCast0 << 33;
                        state |= (long) intCast1 << 20;
                        this.state_ = state |= 0x1000L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int longCast1;
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state |= (long) doubleCast0 << 33;
                        state |= (long) longCast1 << 23;
                        this.state_ = state |= 0x2000L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state |= (long) doubleCast0 << 33;
                        this.state_ = state |= 0x4000L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state |= (long) doubleCast0 << 33;
                        state |= (long) doubleCast1 << 27;
                        this.state_ = state |= 0x8000L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                // Nothing typed matched, so bit 16 enables the Object path and the arguments are
                // passed unconverted.
                this.state_ = state |= 0x10000L;
                return function(arguments0Value, arguments1Value);
            }

            /**
             * Cost counts bits 0-16 only, including the generic path.
             */
            @Override
            public NodeCost getCost() {
                long state = this.state_;
                if ((state & 0x1ffffL) == 0L) {
                    return NodeCost.UNINITIALIZED;
                }
                // x & (x - 1) clears the lowest set bit, so the result is zero only when exactly
                // one path is active. For example, 0x4 & 0x3 = 0 is monomorphic, while 0x5 & 0x4 =
                // 0x4 is polymorphic.
                if ((state & 0x1ffffL & (state & 0x1ffffL) - 1L) == 0L) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * This returns false when the pair matches one of the typed groups listed below. It
             * returns true only for combinations those groups do not cover.
             */
            private static boolean fallbackGuard_(long state, Object arguments0Value, Object arguments1Value) {
                // The first operand is tested here with the long test, not the int test, and no
                // int-first group appears in this guard.
                if ((RubyTypesGen.isImplicitLong(arguments0Value))) {
                    if ((RubyTypesGen.isImplicitLong(arguments1Value))) {
                        return false;
                    }
                    // For these pairs a Bignum second operand is excluded only while the matching
                    // path bit (0x40, 0x400 or 0x4000) is still clear. The long and double tests
                    // on the second operand do not depend on state.
                    if ((state & 0x40L) == 0L && (arguments1Value instanceof RubyBignum)) {
                        return false;
                    }
                    if ((RubyTypesGen.isImplicitDouble(arguments1Value))) {
                        return false;
                    }
                }
                if ((arguments0Value instanceof RubyBignum)) {
                    if ((RubyTypesGen.isImplicitLong(arguments1Value))) {
                        return false;
                    }
                    if ((state & 0x400L) == 0L && (arguments1Value instanceof RubyBignum)) {
                        return false;
                    }
                    if ((RubyTypesGen.isImplicitDouble(arguments1Value))) {
                        return false;
                    }
                }
                if ((RubyTypesGen.isImplicitDouble(arguments0Value))) {
                    if ((RubyTypesGen.isImplicitLong(arguments1Value))) {
                        return false;
                    }
                    if ((state & 0x4000L) == 0L && (arguments1Value instanceof RubyBignum)) {
                        return false;
                    }
                    if ((RubyTypesGen.isImplicitDouble(arguments1Value))) {
                        return false;
                    }
                }
                return true;
            }

        }
    }

}
