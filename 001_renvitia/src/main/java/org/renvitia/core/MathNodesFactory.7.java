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
 * Generated factories for the nodes declared in MathNodes; this file holds only the one for
 * HypotNode.
 */
@GeneratedBy(MathNodes.class)
public final class MathNodesFactory {

    /**
     * Stateless factory for HypotNode. One shared instance is handed out by getInstance().
     */
    @GeneratedBy(MathNodes.HypotNode.class)
    public static final class HypotNodeFactory implements NodeFactory<MathNodes.HypotNode> {

        private HypotNodeFactory() {
        }

        @Override
        public Class<MathNodes.HypotNode> getNodeClass() {
            return MathNodes.HypotNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node evaluates exactly two child RubyNodes, in this order.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor signature takes a single RubyNode[] holding the argument nodes.
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public MathNodes.HypotNode createNode(Object... args) {
            // Accepts exactly one argument, which must be null or a RubyNode[]. Any other count or
            // type throws IllegalArgumentException instead of being coerced.
            if (args.length == 1 && (args[0] == null || args[0] instanceof RubyNode[])) {
                return create((RubyNode[]) args[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MathNodes.HypotNode> getInstance() {
            return HYPOT_NODE_FACTORY_INSTANCE;
        }

        private static final HypotNodeFactory HYPOT_NODE_FACTORY_INSTANCE = new HypotNodeFactory();

        public static MathNodes.HypotNode create(RubyNode[] arguments) {
            return new HypotNodeGen(arguments);
        }

        /**
         * Self-specializing hypot node. Each argument is narrowed to int, long, RubyBignum or
         * double, and the observed pair picks one of 16 typed function overloads. Any other pair
         * goes to the Object fallback.
         */
        @GeneratedBy(MathNodes.HypotNode.class)
        public static final class HypotNodeGen extends MathNodes.HypotNode {

            /**
             * Bit layout of state_. Bits 0-15 are the active (arg0, arg1) specializations, one
             * nibble per arg0 type (int, long, RubyBignum, double). Within a nibble, the bits run
             * int, long, RubyBignum, double for arg1. Bit 16 is the fallback, so 0x1ffff masks
             * every active bit. The higher bits hold implicit-cast codes: arg0 int at 17-19, arg1
             * int at 20-22, arg1 long at 23-26, arg1 double at 27-28, arg0 long at 29-32 and arg0
             * double at 33-34. Bits reach 34, so the field must stay a long. Bits are only ever
             * ORed in, never cleared, so the node only widens. Because the field is
             * CompilationFinal, compiled code treats it as a constant until invalidated.
             */
            @CompilerDirectives.CompilationFinal private long state_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private HypotNodeGen(RubyNode[] arguments) {
                // Children are taken by position. A null or shorter array leaves the missing child
                // null.
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read the state once so every check in this call sees the same snapshot.
                long state = state_;
                // Both children are executed exactly once, before any dispatch. A call that ends
                // up re-specializing therefore does not evaluate an argument expression twice.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // First test the whole nibble for the arg0 type, so the arg0 conversion is skipped
                // when no specialization in that group is active.
                if ((state & 0xfL) != 0L /* is-active function(int, ...) */) {
                    // The cast code is pulled out of its bit field. For example, (state & 0xe0000)
                    // >>> 17 gives the 0-7 arg0 int code. The checker is passed only the codes
                    // recorded so far, so it accepts only source types already seen.
                    if (RubyTypesGen.isImplicitInteger((int) ((state & 0xe0000L) >>> 17) /* extract-active 0-0:int */, arguments0Value_)) {
                        int arguments0Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0xe0000L) >>> 17) /* extract-active 0-0:int */, arguments0Value_);
                        if ((state & 0x1L) != 0L /* is-active function(int, int) */) {
                            if (RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_)) {
                                int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x2L) != 0L /* is-active function(int, long) */) {
                            if (RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_)) {
                                long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x4L) != 0L /* is-active function(int, RubyBignum) */) {
                            // RubyBignum takes no implicit cast. It is matched by instanceof and
                            // has no cast bits in the state.
                            if (arguments1Value_ instanceof RubyBignum) {
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x8L) != 0L /* is-active function(int, double) */) {
                            if (RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_)) {
                                double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                // Same shape for a long first argument. The arg1 cast fields are shared by all
                // four arg0 groups.
                if ((state & 0xf0L) != 0L /* is-active function(long, ...) */) {
                    if (RubyTypesGen.isImplicitLong((int) ((state & 0x1e0000000L) >>> 29) /* extract-active 0-0:long */, arguments0Value_)) {
                        long arguments0Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x1e0000000L) >>> 29) /* extract-active 0-0:long */, arguments0Value_);
                        if ((state & 0x10L) != 0L /* is-active function(long, int) */) {
                            if (RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_)) {
                                int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x20L) != 0L /* is-active function(long, long) */) {
                            if (RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_)) {
                                long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x40L) != 0L /* is-active function(long, RubyBignum) */) {
                            if (arguments1Value_ instanceof RubyBignum) {
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x80L) != 0L /* is-active function(long, double) */) {
                            if (RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_)) {
                                double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                // A RubyBignum first argument is matched by instanceof only.
                if ((state & 0xf00L) != 0L /* is-active function(RubyBignum, ...) */) {
                    if (arguments0Value_ instanceof RubyBignum) {
                        RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                        if ((state & 0x100L) != 0L /* is-active function(RubyBignum, int) */) {
                            if (RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_)) {
                                int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x200L) != 0L /* is-active function(RubyBignum, long) */) {
                            if (RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_)) {
                                long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x400L) != 0L /* is-active function(RubyBignum, RubyBignum) */) {
                            if (arguments1Value_ instanceof RubyBignum) {
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x800L) != 0L /* is-active function(RubyBignum, double) */) {
                            if (RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_)) {
                                double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                // A double first argument is tested last of the four groups.
                if ((state & 0xf000L) != 0L /* is-active function(double, ...) */) {
                    if (RubyTypesGen.isImplicitDouble((int) ((state & 0x600000000L) >>> 33) /* extract-active 0-0:double */, arguments0Value_)) {
                        double arguments0Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x600000000L) >>> 33) /* extract-active 0-0:double */, arguments0Value_);
                        if ((state & 0x1000L) != 0L /* is-active function(double, int) */) {
                            if (RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_)) {
                                int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x2000L) != 0L /* is-active function(double, long) */) {
                            if (RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_)) {
                                long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x4000L) != 0L /* is-active function(double, RubyBignum) */) {
                            if (arguments1Value_ instanceof RubyBignum) {
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x8000L) != 0L /* is-active function(double, double) */) {
                            if (RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_)) {
                                double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                // The fallback is tried only after every typed specialization has failed to match.
                // It is also gated by fallbackGuard_, so a pair that a typed specialization could
                // take is sent to re-specialization instead.
                if ((state & 0x10000L) != 0L /* is-active fallback */) {
                    if (fallbackGuard_(state, arguments0Value_, arguments1Value_)) {
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                // No active specialization matched. Compiled code built on the current state is
                // invalidated before the state is changed, and execution continues in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Picks the specialization for this argument pair, records it in state_ and computes
             * the result. Types are tried in the order int, long, RubyBignum, double for each
             * argument. When more than one check would accept a value, the earlier type wins.
             */
            private double executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                long state = state_;
                int intCast0;
                int longCast0;
                int doubleCast0;
                // The specializeImplicit* calls return 0 when the value does not convert.
                // Otherwise they return the cast code that asImplicit* needs and that gets stored
                // in the state.
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    int intCast1;
                    int longCast1;
                    int doubleCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        // Cast codes are ORed into their field, so a field can hold several codes
                        // at once. Later isImplicit* checks then accept any of the recorded source
                        // types.
                        state = state | ((long) intCast0) << 17 /* set-implicit-active 0-0:int */;
                        state = state | ((long) intCast1) << 20 /* set-implicit-active 1-0:int */;
                        // state_ is written only once, after the cast bits are merged. An active
                        // bit is therefore never visible without its cast codes.
                        state_ = state = state | 0x1L /* add-active function(int, int) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state = state | ((long) intCast0) << 17 /* set-implicit-active 0-0:int */;
                        state = state | ((long) longCast1) << 23 /* set-implicit-active 1-0:long */;
                        state_ = state = state | 0x2L /* add-active function(int, long) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state = state | ((long) intCast0) << 17 /* set-implicit-active 0-0:int */;
                        // A RubyBignum second argument records no cast bits, only the active bit.
                        state_ = state = state | 0x4L /* add-active function(int, RubyBignum) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state = state | ((long) intCast0) << 17 /* set-implicit-active 0-0:int */;
                        state = state | ((long) doubleCast1) << 27 /* set-implicit-active 1-0:double */;
                        state_ = state = state | 0x8L /* add-active function(int, double) */;
                        return function(arguments0Value_, arguments1Value_);
                    }
                } else if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    int intCast1;
                    int longCast1;
                    int doubleCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        state = state | ((long) longCast0) << 29 /* set-implicit-active 0-0:long */;
                        state = state | ((long) intCast1) << 20 /* set-implicit-active 1-0:int */;
                        state_ = state = state | 0x10L /* add-active function(long, int) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state = state | ((long) longCast0) << 29 /* set-implicit-active 0-0:long */;
                        state = state | ((long) longCast1) << 23 /* set-implicit-active 1-0:long */;
                        state_ = state = state | 0x20L /* add-active function(long, long) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state = state | ((long) longCast0) << 29 /* set-implicit-active 0-0:long */;
                        state_ = state = state | 0x40L /* add-active function(long, RubyBignum) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state = state | ((long) longCast0) << 29 /* set-implicit-active 0-0:long */;
                        state = state | ((long) doubleCast1) << 27 /* set-implicit-active 1-0:double */;
                        state_ = state = state | 0x80L /* add-active function(long, double) */;
                        return function(arguments0Value_, arguments1Value_);
                    }
                } else if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    int intCast1;
                    int longCast1;
                    int doubleCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        state = state | ((long) intCast1) << 20 /* set-implicit-active 1-0:int */;
                        state_ = state = state | 0x100L /* add-active function(RubyBignum, int) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state = state | ((long) longCast1) << 23 /* set-implicit-active 1-0:long */;
                        state_ = state = state | 0x200L /* add-active function(RubyBignum, long) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        // Neither argument needs a cast code here, so only bit 0x400 is set.
                        state_ = state = state | 0x400L /* add-active function(RubyBignum, RubyBignum) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state = state | ((long) doubleCast1) << 27 /* set-implicit-active 1-0:double */;
                        state_ = state = state | 0x800L /* add-active function(RubyBignum, double) */;
                        return function(arguments0Value_, arguments1Value_);
                    }
                } else if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int intCast1;
                    int longCast1;
                    int doubleCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        state = state | ((long) doubleCast0) << 33 /* set-implicit-active 0-0:double */;
                        state = state | ((long) intCast1) << 20 /* set-implicit-active 1-0:int */;
                        state_ = state = state | 0x1000L /* add-active function(double, int) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state = state | ((long) doubleCast0) << 33 /* set-implicit-active 0-0:double */;
                        state = state | ((long) longCast1) << 23 /* set-implicit-active 1-0:long */;
                        state_ = state = state | 0x2000L /* add-active function(double, long) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state = state | ((long) doubleCast0) << 33 /* set-implicit-active 0-0:double */;
                        state_ = state = state | 0x4000L /* add-active function(double, RubyBignum) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state = state | ((long) doubleCast0) << 33 /* set-implicit-active 0-0:double */;
                        state = state | ((long) doubleCast1) << 27 /* set-implicit-active 1-0:double */;
                        state_ = state = state | 0x8000L /* add-active function(double, double) */;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                // The pair matched no typed specialization. The fallback bit is set and the Object
                // overload handles the values as they are.
                state_ = state = state | 0x10000L /* add-active fallback */;
                return function(arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                long state = state_;
                // Only the 17 active bits count; the cast-code fields are ignored.
                if ((state & 0x1ffffL) == 0L /* no-active */) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0x1ffffL) & ((state & 0x1ffffL) - 1L)) == 0 /* exactly one active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Returns false when the pair is one a typed specialization accepts, which makes the
             * caller re-specialize rather than use the fallback. Returns true only when none of
             * the listed long, RubyBignum or double combinations match.
             */
            private static boolean fallbackGuard_(long state, Object arguments0Value, Object arguments1Value) {
                // First arguments are checked against the long and double guards and by RubyBignum
                // instanceof. No separate int test is made here.
                if (RubyTypesGen.isImplicitLong(arguments0Value) /* substitute-boxing-guard long */) {
                    if (RubyTypesGen.isImplicitLong(arguments1Value) /* long */) {
                        return false;
                    } else if ((state & 0x40L) == 0 /* is-not-active function(long, RubyBignum) */ && arguments1Value instanceof RubyBignum) /* RubyBignum */ {
                        return false;
                    } else if (RubyTypesGen.isImplicitDouble(arguments1Value) /* double */) {
                        return false;
                    }
                }
                if (arguments0Value instanceof RubyBignum) /* RubyBignum */ {
                    if (RubyTypesGen.isImplicitLong(arguments1Value) /* substitute-boxing-guard long */) {
                        return false;
                    } else if ((state & 0x400L) == 0 /* is-not-active function(RubyBignum, RubyBignum) */ && arguments1Value instanceof RubyBignum) /* RubyBignum */ {
                        return false;
                    } else if (RubyTypesGen.isImplicitDouble(arguments1Value) /* double */) {
                        return false;
                    }
                }
                if (RubyTypesGen.isImplicitDouble(arguments0Value) /* substitute-boxing-guard double */) {
                    if (RubyTypesGen.isImplicitLong(arguments1Value) /* substitute-boxing-guard long */) {
                        return false;
                    } else if ((state & 0x4000L) == 0 /* is-not-active function(double, RubyBignum) */ && arguments1Value instanceof RubyBignum) /* RubyBignum */ {
                        return false;
                    } else if (RubyTypesGen.isImplicitDouble(arguments1Value) /* double */) {
                        return false;
                    }
                }
                // No typed specialization covers this pair, so the fallback may take it without
                // changing the state.
                return true;
            }
        }
    }

}
