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

    @GeneratedBy(MathNodes.SinNode.class)
    public static final class SinNodeFactory implements NodeFactory<MathNodes.SinNode> {

        /**
         * Single shared instance; the private constructor makes getInstance the only way to obtain
         * one.
         */
        private static final SinNodeFactory SIN_NODE_FACTORY_INSTANCE = new SinNodeFactory();

        private SinNodeFactory() {
        }

        @Override
        public MathNodes.SinNode createNode(Object... arguments) {
            // Accepts exactly one argument that is a RubyNode array or null. Null is passed on to
            // create unchanged.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<MathNodes.SinNode> getNodeClass() {
            return MathNodes.SinNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child node is evaluated per call, matching the single argument passed to
            // function.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One constructor shape: a single RubyNode array.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<MathNodes.SinNode> getInstance() {
            return SIN_NODE_FACTORY_INSTANCE;
        }

        /**
         * Each call builds a new node with its own uninitialized state_.
         */
        public static MathNodes.SinNode create(RubyNode[] arguments) {
            return new SinNodeFactory.SinNodeGen(arguments);
        }

        @GeneratedBy(MathNodes.SinNode.class)
        public static final class SinNodeGen extends MathNodes.SinNode {

            @Child private RubyNode arguments0_;
            /**
             * Bits 0-4 mark the active paths: int, long, RubyBignum, double and fallback. Bits
             * 5-7, 8-11 and 12-13 hold the implicit-cast state for int, long and double. Bits are
             * only ever set, never cleared, so a node moves from uninitialized toward polymorphic
             * and never back.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private SinNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null, and execute then fails with a
                // NullPointerException, so callers must pass at least one node. Only the first
                // node is kept; any further elements are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateValue = state_;
                Object argumentValue = this.arguments0_.execute(frameValue);
                // Paths are tried in the order int, long, RubyBignum, double, fallback, and the
                // first active one whose check accepts the value wins. The int check uses only the
                // source types recorded in bits 5-7, so a value of a type not yet seen falls
                // through to the later checks.
                if ((stateValue & 0b1) != 0 /* is-active int */ && RubyTypesGen.isImplicitInteger((stateValue & 0b11100000) >>> 5 /* extract-implicit-state int */, argumentValue)) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger((stateValue & 0b11100000) >>> 5 /* extract-implicit-state int */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b10) != 0 /* is-active long */ && RubyTypesGen.isImplicitLong((stateValue & 0b111100000000) >>> 8 /* extract-implicit-state long */, argumentValue)) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong((stateValue & 0b111100000000) >>> 8 /* extract-implicit-state long */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b100) != 0 /* is-active RubyBignum */ && argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_ = (RubyBignum) argumentValue;
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b1000) != 0 /* is-active double */ && RubyTypesGen.isImplicitDouble((stateValue & 0b11000000000000) >>> 12 /* extract-implicit-state double */, argumentValue)) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble((stateValue & 0b11000000000000) >>> 12 /* extract-implicit-state double */, argumentValue);
                    return this.function(argumentValue_);
                }
                // The fallback path runs only for values that no typed path would take;
                // fallbackGuard_ decides that.
                if ((stateValue & 0b10000) != 0 /* is-active fallback */ && fallbackGuard_(stateValue, argumentValue)) {
                    return this.function(argumentValue);
                }
                // state_ is compilation-final, so compiled code has folded in its value.
                // Invalidating before executeAndSpecialize writes a new value keeps compiled code
                // from running with stale state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue);
            }

            /**
             * Reached only when no active path accepted the value. Tries the same order as
             * execute, takes the first type that accepts the value, records its bits and calls
             * function with the converted value. Anything else gets the fallback bit and the raw
             * object.
             */
            private double executeAndSpecialize(Object argumentValue) {
                int stateValue = this.state_;
                int implicitState0 = 0;
                int implicitState1 = 0;
                int implicitState3 = 0;
                // A nonzero result both signals a match and encodes which source type was seen. It
                // is ORed into bits 5-7, so earlier recorded types stay accepted. For a result of
                // 0b1 the stored bits are 0b100000.
                if ((implicitState0 = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger(implicitState0, argumentValue);
                    stateValue = stateValue | (implicitState0 << 5) /* set-implicit-state int */;
                    stateValue = stateValue | 0b1 /* set-active int */;
                    // state_ is written before function runs, so the new path stays active even if
                    // function throws.
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if ((implicitState1 = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong(implicitState1, argumentValue);
                    stateValue = stateValue | (implicitState1 << 8) /* set-implicit-state long */;
                    stateValue = stateValue | 0b10 /* set-active long */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                // Checked after long, so a value that converts implicitly to long never takes this
                // path.
                if (argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_ = (RubyBignum) argumentValue;
                    stateValue = stateValue | 0b100 /* set-active RubyBignum */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if ((implicitState3 = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble(implicitState3, argumentValue);
                    stateValue = stateValue | (implicitState3 << 12) /* set-implicit-state double */;
                    stateValue = stateValue | 0b1000 /* set-active double */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                // Set alongside any typed bits already present, which makes the node polymorphic
                // by getCost.
                stateValue = stateValue | 0b10000 /* set-active fallback */;
                state_ = stateValue;
                return this.function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int stateValue = state_;
                // No active bit means no call has reached a path yet.
                if ((stateValue & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so a zero result means exactly one
                    // path is active. For 0b00100 that is 0b00100 & 0b00011 = 0, which is
                    // monomorphic. For 0b00101 it is 0b00101 & 0b00100 = 0b00100, which is
                    // polymorphic.
                    if ((stateValue & 0b11111 & ((stateValue & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Returns false for any value the long or double path could take, or the RubyBignum
             * path while it is inactive. Such values then go to executeAndSpecialize and get a
             * typed path instead of landing on the fallback. The RubyBignum test only matters
             * while that path is inactive, because an active one already caught the value in
             * execute.
             */
            private static boolean fallbackGuard_(int stateValue, Object argumentValue) {
                if (RubyTypesGen.isImplicitLong(argumentValue)) {
                    return false;
                }
                if ((stateValue & 0b100) == 0 /* is-not-active RubyBignum */ && (argumentValue instanceof RubyBignum)) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentValue)) {
                    return false;
                }
                return true;
            }

        }
    }

    /**
     * Same structure, state_ layout and path order as SinNodeFactory, delegating to
     * SinHNode.function.
     */
    @GeneratedBy(MathNodes.SinHNode.class)
    public static final class SinHNodeFactory implements NodeFactory<MathNodes.SinHNode> {

        private static final SinHNodeFactory SIN_H_NODE_FACTORY_INSTANCE = new SinHNodeFactory();

        private SinHNodeFactory() {
        }

        @Override
        public MathNodes.SinHNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<MathNodes.SinHNode> getNodeClass() {
            return MathNodes.SinHNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<MathNodes.SinHNode> getInstance() {
            return SIN_H_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.SinHNode create(RubyNode[] arguments) {
            return new SinHNodeFactory.SinHNodeGen(arguments);
        }

        @GeneratedBy(MathNodes.SinHNode.class)
        public static final class SinHNodeGen extends MathNodes.SinHNode {

            @Child private RubyNode arguments0_;
            /**
             * Same bit layout as SinNodeGen.state_: bits 0-4 active paths, then implicit-cast
             * state for int, long and double.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private SinHNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateValue = state_;
                Object argumentValue = this.arguments0_.execute(frameValue);
                if ((stateValue & 0b1) != 0 /* is-active int */ && RubyTypesGen.isImplicitInteger((stateValue & 0b11100000) >>> 5 /* extract-implicit-state int */, argumentValue)) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger((stateValue & 0b11100000) >>> 5 /* extract-implicit-state int */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b10) != 0 /* is-active long */ && RubyTypesGen.isImplicitLong((stateValue & 0b111100000000) >>> 8 /* extract-implicit-state long */, argumentValue)) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong((stateValue & 0b111100000000) >>> 8 /* extract-implicit-state long */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b100) != 0 /* is-active RubyBignum */ && argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_ = (RubyBignum) argumentValue;
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b1000) != 0 /* is-active double */ && RubyTypesGen.isImplicitDouble((stateValue & 0b11000000000000) >>> 12 /* extract-implicit-state double */, argumentValue)) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble((stateValue & 0b11000000000000) >>> 12 /* extract-implicit-state double */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b10000) != 0 /* is-active fallback */ && fallbackGuard_(stateValue, argumentValue)) {
                    return this.function(argumentValue);
                }
                // Invalidate before state_ changes, for the same reason as in SinNodeGen.execute.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue);
            }

            private double executeAndSpecialize(Object argumentValue) {
                int stateValue = this.state_;
                int implicitState0 = 0;
                int implicitState1 = 0;
                int implicitState3 = 0;
                if ((implicitState0 = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger(implicitState0, argumentValue);
                    stateValue = stateValue | (implicitState0 << 5) /* set-implicit-state int */;
                    stateValue = stateValue | 0b1 /* set-active int */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if ((implicitState1 = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong(implicitState1, argumentValue);
                    stateValue = stateValue | (implicitState1 << 8) /* set-implicit-state long */;
                    stateValue = stateValue | 0b10 /* set-active long */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if (argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_ = (RubyBignum) argumentValue;
                    stateValue = stateValue | 0b100 /* set-active RubyBignum */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if ((implicitState3 = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble(implicitState3, argumentValue);
                    stateValue = stateValue | (implicitState3 << 12) /* set-implicit-state double */;
                    stateValue = stateValue | 0b1000 /* set-active double */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                stateValue = stateValue | 0b10000 /* set-active fallback */;
                state_ = stateValue;
                return this.function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int stateValue = state_;
                if ((stateValue & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Exactly one active bit gives monomorphic, as in SinNodeGen.getCost.
                    if ((stateValue & 0b11111 & ((stateValue & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Same rules as SinNodeGen.fallbackGuard_: typed-path candidates are kept off the
             * fallback.
             */
            private static boolean fallbackGuard_(int stateValue, Object argumentValue) {
                if (RubyTypesGen.isImplicitLong(argumentValue)) {
                    return false;
                }
                if ((stateValue & 0b100) == 0 /* is-not-active RubyBignum */ && (argumentValue instanceof RubyBignum)) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentValue)) {
                    return false;
                }
                return true;
            }

        }
    }

    /**
     * Same structure, state_ layout and path order as SinNodeFactory, delegating to
     * TanNode.function.
     */
    @GeneratedBy(MathNodes.TanNode.class)
    public static final class TanNodeFactory implements NodeFactory<MathNodes.TanNode> {

        private static final TanNodeFactory TAN_NODE_FACTORY_INSTANCE = new TanNodeFactory();

        private TanNodeFactory() {
        }

        @Override
        public MathNodes.TanNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<MathNodes.TanNode> getNodeClass() {
            return MathNodes.TanNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<MathNodes.TanNode> getInstance() {
            return TAN_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.TanNode create(RubyNode[] arguments) {
            return new TanNodeFactory.TanNodeGen(arguments);
        }

        @GeneratedBy(MathNodes.TanNode.class)
        public static final class TanNodeGen extends MathNodes.TanNode {

            @Child private RubyNode arguments0_;
            /**
             * Same bit layout as SinNodeGen.state_; bits are only added, never removed.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private TanNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateValue = state_;
                Object argumentValue = this.arguments0_.execute(frameValue);
                if ((stateValue & 0b1) != 0 /* is-active int */ && RubyTypesGen.isImplicitInteger((stateValue & 0b11100000) >>> 5 /* extract-implicit-state int */, argumentValue)) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger((stateValue & 0b11100000) >>> 5 /* extract-implicit-state int */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b10) != 0 /* is-active long */ && RubyTypesGen.isImplicitLong((stateValue & 0b111100000000) >>> 8 /* extract-implicit-state long */, argumentValue)) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong((stateValue & 0b111100000000) >>> 8 /* extract-implicit-state long */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b100) != 0 /* is-active RubyBignum */ && argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_ = (RubyBignum) argumentValue;
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b1000) != 0 /* is-active double */ && RubyTypesGen.isImplicitDouble((stateValue & 0b11000000000000) >>> 12 /* extract-implicit-state double */, argumentValue)) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble((stateValue & 0b11000000000000) >>> 12 /* extract-implicit-state double */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b10000) != 0 /* is-active fallback */ && fallbackGuard_(stateValue, argumentValue)) {
                    return this.function(argumentValue);
                }
                // Invalidate before state_ changes, for the same reason as in SinNodeGen.execute.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue);
            }

            private double executeAndSpecialize(Object argumentValue) {
                int stateValue = this.state_;
                int implicitState0 = 0;
                int implicitState1 = 0;
                int implicitState3 = 0;
                if ((implicitState0 = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger(implicitState0, argumentValue);
                    stateValue = stateValue | (implicitState0 << 5) /* set-implicit-state int */;
                    stateValue = stateValue | 0b1 /* set-active int */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if ((implicitState1 = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong(implicitState1, argumentValue);
                    stateValue = stateValue | (implicitState1 << 8) /* set-implicit-state long */;
                    stateValue = stateValue | 0b10 /* set-active long */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if (argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_ = (RubyBignum) argumentValue;
                    stateValue = stateValue | 0b100 /* set-active RubyBignum */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if ((implicitState3 = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble(implicitState3, argumentValue);
                    stateValue = stateValue | (implicitState3 << 12) /* set-implicit-state double */;
                    stateValue = stateValue | 0b1000 /* set-active double */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                stateValue = stateValue | 0b10000 /* set-active fallback */;
                state_ = stateValue;
                return this.function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int stateValue = state_;
                if ((stateValue & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((stateValue & 0b11111 & ((stateValue & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Same rules as SinNodeGen.fallbackGuard_: typed-path candidates are kept off the
             * fallback.
             */
            private static boolean fallbackGuard_(int stateValue, Object argumentValue) {
                if (RubyTypesGen.isImplicitLong(argumentValue)) {
                    return false;
                }
                if ((stateValue & 0b100) == 0 /* is-not-active RubyBignum */ && (argumentValue instanceof RubyBignum)) {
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
