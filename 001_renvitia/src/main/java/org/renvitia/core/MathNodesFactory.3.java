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

@GeneratedBy(MathNodes.class)
public final class MathNodesFactory {

    @GeneratedBy(MathNodes.ATan2Node.class)
    public static final class ATan2NodeFactory implements NodeFactory<MathNodes.ATan2Node> {

        private static final ATan2NodeFactory A_TAN2_NODE_FACTORY_INSTANCE = new ATan2NodeFactory();

        private ATan2NodeFactory() {
        }

        @Override
        public MathNodes.ATan2Node createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode array or null. Any other
            // shape throws.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<MathNodes.ATan2Node> getNodeClass() {
            return MathNodes.ATan2Node.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes are executed, the first and second operands of the two-argument
            // call.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<MathNodes.ATan2Node> getInstance() {
            return A_TAN2_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ATan2Node create(RubyNode[] arguments) {
            return new ATan2NodeGen(arguments);
        }

        @GeneratedBy(MathNodes.ATan2Node.class)
        public static final class ATan2NodeGen extends MathNodes.ATan2Node {

            /* Bits 0-16: active specializations; higher bits: implicit cast kinds of the arguments. */
            @CompilerDirectives.CompilationFinal private long state_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * A null array or one shorter than two leaves the missing child null. createNode
             * passes a null argument straight through to here.
             */
            private ATan2NodeGen(RubyNode[] arguments) {
                this.arguments0_ = (((arguments != null) && (0 < arguments.length)) ? (arguments[0]) : (null));
                this.arguments1_ = (((arguments != null) && (1 < arguments.length)) ? (arguments[1]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once so every check in this call sees the same flags, even if a
                // respecialization writes state_ meanwhile.
                long state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Bits 0-3 cover a first argument taken as int, 4-7 as long, 8-11 as Bignum and
                // 12-15 as double. Within each group the low-to-high bit selects int, long, Bignum
                // or double for the second argument.
                if ((state & 0xf) != 0 && RubyTypesGen.isImplicitInteger((int) ((state & 0xe0000L) >>> 0x11), arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0xe0000L) >>> 0x11), arguments0Value_);
                    // The second argument's cast-kind fields (bits 20-22 int, 23-26 long, 27-28
                    // double) are shared by all four first-argument groups, so one enabled pair
                    // widens the accepted kinds for every pair.
                    if ((state & 0x1) != 0 && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x2) != 0 && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x4) != 0 && (arguments1Value_ instanceof RubyBignum)) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x8) != 0 && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                if ((state & 0xf0) != 0 && RubyTypesGen.isImplicitLong((int) ((state & 0x1e0000000L) >>> 0x1d), arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x1e0000000L) >>> 0x1d), arguments0Value_);
                    if ((state & 0x10) != 0 && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x20) != 0 && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x40) != 0 && (arguments1Value_ instanceof RubyBignum)) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x80) != 0 && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                if ((state & 0xf00) != 0 && (arguments0Value_ instanceof RubyBignum)) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    if ((state & 0x100) != 0 && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x200) != 0 && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x400) != 0 && (arguments1Value_ instanceof RubyBignum)) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x800) != 0 && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                if ((state & 0xf000) != 0 && RubyTypesGen.isImplicitDouble((int) ((state & 0x600000000L) >>> 0x21), arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x600000000L) >>> 0x21), arguments0Value_);
                    if ((state & 0x1000) != 0 && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x2000) != 0 && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x4000) != 0 && (arguments1Value_ instanceof RubyBignum)) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x8000) != 0 && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                // Fallback runs only when fallbackGuard_ finds that no typed pair could take these
                // values.
                if ((state & 0x10000) != 0 && fallbackGuard_(state, arguments0Value_, arguments1Value_)) {
                    return function(arguments0Value_, arguments1Value_);
                }
                // state_ is compilation-final, so compiled code is invalidated before it changes,
                // keeping compiled code from relying on stale flags.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Tries the first argument as int, then long, then Bignum, then double, and the second
             * in the same order; the first match wins. A value both int and long checks accept
             * therefore takes the int path. This order matches the fast-path checks in execute.
             */
            private double executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                long state = state_;
                int arguments0Int;
                int arguments0Long;
                int arguments0RubyBignum;
                int arguments0Double;
                if ((arguments0Int = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(arguments0Int, arguments0Value);
                    int arguments1Int;
                    int arguments1Long;
                    int arguments1RubyBignum;
                    int arguments1Double;
                    if ((arguments1Int = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1Int, arguments1Value);
                        // Shifts of 0x5 + 0xc = 17 and 0x5 + 0xf = 20 place the kinds above the 17
                        // flag bits. If both kinds were 1, state becomes (1 << 17) | (1 << 20) |
                        // 0x1 = 0x120001.
                        state = (state | ((long)arguments0Int << (long)(0x5 + 0xc)));
                        state = (state | ((long)arguments1Int << (long)(0x5 + 0xf)));
                        // Bits are only ORed in, never cleared. Once enabled, a specialization
                        // stays active, and each new cast kind joins the earlier ones in the same
                        // field rather than replacing them.
                        state_ = state = state | 0x1;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Long = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(arguments1Long, arguments1Value);
                        state = (state | ((long)arguments0Int << (long)(0x5 + 0xc)));
                        state = (state | ((long)arguments1Long << (long)(0x5 + 0x12)));
                        state_ = state = state | 0x2;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1RubyBignum = ((arguments1Value instanceof RubyBignum) ? (1) : (0))) != 0) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state = (state | ((long)arguments0Int << (long)(0x5 + 0xc)));
                        state_ = state = state | 0x4;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Double = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(arguments1Double, arguments1Value);
                        state = (state | ((long)arguments0Int << (long)(0x5 + 0xc)));
                        state = (state | ((long)arguments1Double << (long)(0x5 + 0x16)));
                        state_ = state = state | 0x8;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                if ((arguments0Long = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(arguments0Long, arguments0Value);
                    int arguments1Int;
                    int arguments1Long;
                    int arguments1RubyBignum;
                    int arguments1Double;
                    if ((arguments1Int = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1Int, arguments1Value);
                        // The first argument's long kind goes to shift 0x5 + 0x18 = 29, bits
                        // 29-32, separate from its int kind at bits 17-19.
                        state = (state | ((long)arguments0Long << (long)(0x5 + 0x18)));
                        state = (state | ((long)arguments1Int << (long)(0x5 + 0xf)));
                        state_ = state = state | 0x10;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Long = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(arguments1Long, arguments1Value);
                        state = (state | ((long)arguments0Long << (long)(0x5 + 0x18)));
                        state = (state | ((long)arguments1Long << (long)(0x5 + 0x12)));
                        state_ = state = state | 0x20;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1RubyBignum = ((arguments1Value instanceof RubyBignum) ? (1) : (0))) != 0) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state = (state | ((long)arguments0Long << (long)(0x5 + 0x18)));
                        state_ = state = state | 0x40;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Double = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(arguments1Double, arguments1Value);
                        state = (state | ((long)arguments0Long << (long)(0x5 + 0x18)));
                        state = (state | ((long)arguments1Double << (long)(0x5 + 0x16)));
                        state_ = state = state | 0x80;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                // A Bignum first argument records no kind of its own, only the second argument's
                // kind, if any.
                if ((arguments0RubyBignum = ((arguments0Value instanceof RubyBignum) ? (1) : (0))) != 0) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    int arguments1Int;
                    int arguments1Long;
                    int arguments1RubyBignum;
                    int arguments1Double;
                    if ((arguments1Int = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1Int, arguments1Value);
                        state = (state | ((long)arguments1Int << (long)(0x5 + 0xf)));
                        state_ = state = state | 0x100;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Long = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(arguments1Long, arguments1Value);
                        state = (state | ((long)arguments1Long << (long)(0x5 + 0x12)));
                        state_ = state = state | 0x200;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1RubyBignum = ((arguments1Value instanceof RubyBignum) ? (1) : (0))) != 0) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        // Bignum with Bignum records no cast kind at all, only flag 0x400.
                        state_ = state = state | 0x400;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Double = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(arguments1Double, arguments1Value);
                        state = (state | ((long)arguments1Double << (long)(0x5 + 0x16)));
                        state_ = state = state | 0x800;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                if ((arguments0Double = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(arguments0Double, arguments0Value);
                    int arguments1Int;
                    int arguments1Long;
                    int arguments1RubyBignum;
                    int arguments1Double;
                    if ((arguments1Int = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1Int, arguments1Value);
                        // The first argument's double kind goes to shift 0x5 + 0x1c = 33, bits
                        // 33-34, which is why state_ is a long rather than an int.
                        state = (state | ((long)arguments0Double << (long)(0x5 + 0x1c)));
                        state = (state | ((long)arguments1Int << (long)(0x5 + 0xf)));
                        state_ = state = state | 0x1000;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Long = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(arguments1Long, arguments1Value);
                        state = (state | ((long)arguments0Double << (long)(0x5 + 0x1c)));
                        state = (state | ((long)arguments1Long << (long)(0x5 + 0x12)));
                        state_ = state = state | 0x2000;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1RubyBignum = ((arguments1Value instanceof RubyBignum) ? (1) : (0))) != 0) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state = (state | ((long)arguments0Double << (long)(0x5 + 0x1c)));
                        state_ = state = state | 0x4000;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Double = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(arguments1Double, arguments1Value);
                        state = (state | ((long)arguments0Double << (long)(0x5 + 0x1c)));
                        state = (state | ((long)arguments1Double << (long)(0x5 + 0x16)));
                        state_ = state = state | 0x8000;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                // Reached when no typed pair matches. Bit 16 enables the Object, Object path, and
                // execute then guards it with fallbackGuard_.
                state_ = state = state | 0x10000;
                return function(arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                long state = state_;
                // Only the 17 flag bits matter here; cast-kind bits alone do not count as a
                // specialization.
                if ((state & 0x1ffff) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0x1ffff & ((state & 0x1ffff) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Returns false whenever the values fit a typed specialization the state still allows.
             * The fallback is then bypassed, and execute goes on to respecialize instead.
             */
            private static boolean fallbackGuard_(long state, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.isImplicitLong(arguments0Value)) {
                    if (RubyTypesGen.isImplicitLong(arguments1Value)) {
                        return false;
                    }
                    // The Bignum second-argument case blocks the fallback only while its
                    // specialization bit is still clear.
                    if ((state & 0x40) == 0 && ((arguments1Value instanceof RubyBignum))) {
                        return false;
                    }
                    if (RubyTypesGen.isImplicitDouble(arguments1Value)) {
                        return false;
                    }
                }
                if ((arguments0Value instanceof RubyBignum)) {
                    if (RubyTypesGen.isImplicitLong(arguments1Value)) {
                        return false;
                    }
                    if ((state & 0x400) == 0 && ((arguments1Value instanceof RubyBignum))) {
                        return false;
                    }
                    if (RubyTypesGen.isImplicitDouble(arguments1Value)) {
                        return false;
                    }
                }
                if (RubyTypesGen.isImplicitDouble(arguments0Value)) {
                    if (RubyTypesGen.isImplicitLong(arguments1Value)) {
                        return false;
                    }
                    if ((state & 0x4000) == 0 && ((arguments1Value instanceof RubyBignum))) {
                        return false;
                    }
                    if (RubyTypesGen.isImplicitDouble(arguments1Value)) {
                        return false;
                    }
                }
                return true;
            }

        }
    }

}
