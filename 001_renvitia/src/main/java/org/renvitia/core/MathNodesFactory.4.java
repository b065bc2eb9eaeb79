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
 * Holds one factory per single-argument Math node. The three nodes share the same five-way
 * dispatch over int, long, RubyBignum, double and any other Object.
 */
@GeneratedBy(MathNodes.class)
public final class MathNodesFactory {

    /**
     * Builds ATanHNode instances, both through the reflective NodeFactory interface and through
     * the static create method.
     */
    @GeneratedBy(MathNodes.ATanHNode.class)
    public static final class ATanHNodeFactory implements NodeFactory<MathNodes.ATanHNode> {

        private ATanHNodeFactory() {}

        @Override
        public MathNodes.ATanHNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode[] or null. A null passes the
            // check and reaches the constructor unchanged. Any other count or type raises
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        @Override
        public Class<MathNodes.ATanHNode> getNodeClass() {
            return MathNodes.ATanHNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node evaluates one child, a RubyNode.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // There is one construction signature: a single RubyNode[].
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        /**
         * Only one instance exists because the constructor is private. getInstance always returns
         * this object.
         */
        private static final ATanHNodeFactory A_TAN_H_NODE_FACTORY_INSTANCE = new ATanHNodeFactory();

        /**
         * Each subclass picks one of the function overloads according to the runtime type of its
         * single argument. The overloads it has already seen are remembered in state_.
         */
        @GeneratedBy(MathNodes.ATanHNode.class)
        public static final class ATanHNodeGen extends MathNodes.ATanHNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * Bit layout of state_. Bits 0-4 mark the int, long, RubyBignum, double and Object
             * paths as active. Bits 5-7 store the implicit int cast code, bits 8-11 the implicit
             * long cast code, and bits 12-13 the implicit double cast code. Compiled code treats
             * this field as a constant, so every change to it must go through invalidation.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ATanHNodeGen(RubyNode[] argumentNodes) {
                // Only the first element is used, and any extra nodes are ignored. A null or empty
                // array leaves the child unset.
                this.arguments0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once into a local so that every check below tests the same
                // snapshot.
                int specializationState = this.state_;
                Object argumentNodeValue_ = this.arguments0_.execute(frameValue);
                // The stored cast code is passed back in, so only the conversion recorded at
                // specialization time is accepted on this path. A value that needs a different int
                // conversion falls through to respecialize.
                if ((specializationState & 0b1) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((specializationState & 0b11100000) >>> 5, argumentNodeValue_)) {
                    int argumentNodeValue__ = RubyTypesGen.asImplicitInteger((specializationState & 0b11100000) >>> 5, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b10) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((specializationState & 0b111100000000) >>> 8, argumentNodeValue_)) {
                    long argumentNodeValue__ = RubyTypesGen.asImplicitLong((specializationState & 0b111100000000) >>> 8, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b100) != 0 /* is-active function(RubyBignum) */ && argumentNodeValue_ instanceof RubyBignum) {
                    RubyBignum argumentNodeValue__ = (RubyBignum) argumentNodeValue_;
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b1000) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((specializationState & 0b11000000000000) >>> 12, argumentNodeValue_)) {
                    double argumentNodeValue__ = RubyTypesGen.asImplicitDouble((specializationState & 0b11000000000000) >>> 12, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                // The Object path is taken only when fallbackGuard_ agrees that no typed path
                // could have handled the value.
                if ((specializationState & 0b10000) != 0 /* is-active function(Object) */ && fallbackGuard_(specializationState, argumentNodeValue_)) {
                    return function(argumentNodeValue_);
                }
                // No active path matched. The state has to change, so compiled code that assumed
                // the old state is discarded before the node specializes again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * The typed paths are tried in a fixed order: int, long, RubyBignum, double, then
             * Object. A value that qualifies for several paths is bound to the first one. Bits are
             * only ever ORed into state_ here and never cleared, so paths accumulate.
             */
            private double executeAndSpecialize(Object argumentNodeValue) {
                int specializationState = this.state_;
                int implicitIntCast;
                if ((implicitIntCast = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                    int argumentNodeValue_ = RubyTypesGen.asImplicitInteger(implicitIntCast, argumentNodeValue);
                    // Worked example: with cast code 1 on a fresh node, the state becomes (1 << 5)
                    // | 0b1 = 0b100001 = 33.
                    specializationState = specializationState | (implicitIntCast << 5);
                    specializationState = specializationState | 0b1;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                int implicitLongCast;
                if ((implicitLongCast = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                    long argumentNodeValue_ = RubyTypesGen.asImplicitLong(implicitLongCast, argumentNodeValue);
                    specializationState = specializationState | (implicitLongCast << 8);
                    specializationState = specializationState | 0b10;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                // A RubyBignum is used as is, so no cast bits are recorded for it.
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNodeValue_ = (RubyBignum) argumentNodeValue;
                    specializationState = specializationState | 0b100;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                int implicitDoubleCast;
                if ((implicitDoubleCast = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                    double argumentNodeValue_ = RubyTypesGen.asImplicitDouble(implicitDoubleCast, argumentNodeValue);
                    // Cast code 2 here would add 2 << 12 = 0b10000000000000, which fits inside the
                    // two-bit field masked in execute.
                    specializationState = specializationState | (implicitDoubleCast << 12);
                    specializationState = specializationState | 0b1000;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                {
                    // Anything none of the typed checks accept takes the Object path. This means
                    // the method always returns a result instead of failing to specialize.
                    specializationState = specializationState | 0b10000;
                    this.state_ = specializationState;
                    return function(argumentNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                // Only the five active bits count; the cast fields are masked off. A single active
                // bit is a power of two, so x & (x - 1) is 0. For example, 0b100 gives 4 & 3 = 0,
                // which is MONOMORPHIC. A state of 0b101 gives 5 & 4 = 4, which is POLYMORPHIC.
                int specializationState = this.state_ & 0b11111;
                if (specializationState == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((specializationState & specializationState - 1) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Rejects any value that one of the typed checks in executeAndSpecialize would claim.
             * Without this, the Object path could take an argument that belongs on a typed path.
             */
            private static boolean fallbackGuard_(int specializationState, Object argumentNodeValue) {
                // Every implicit long form is tested here, not only the cast recorded in state_.
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                // A RubyBignum is turned away only while the RubyBignum path is inactive, so that
                // path gets specialized first. Once that bit is set, the earlier instanceof check
                // in execute handles it.
                if ((specializationState & 0b100) == 0 && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }

        }
        /**
         * Returns the shared instance described at its field.
         */
        public static NodeFactory<MathNodes.ATanHNode> getInstance() {
            return A_TAN_H_NODE_FACTORY_INSTANCE;
        }

        /**
         * Used to build the node directly, without the reflective type check done in createNode.
         */
        public static MathNodes.ATanHNode create(RubyNode[] argumentNode) {
            return new ATanHNodeGen(argumentNode);
        }

    }
    /**
     * Same contract as ATanHNodeFactory, for CbRtNode.
     */
    @GeneratedBy(MathNodes.CbRtNode.class)
    public static final class CbRtNodeFactory implements NodeFactory<MathNodes.CbRtNode> {

        private CbRtNodeFactory() {}

        @Override
        public MathNodes.CbRtNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        @Override
        public Class<MathNodes.CbRtNode> getNodeClass() {
            return MathNodes.CbRtNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        private static final CbRtNodeFactory CB_RT_NODE_FACTORY_INSTANCE = new CbRtNodeFactory();

        /**
         * The state_ bit layout, the check order and the respecialization rules are the same as in
         * ATanHNodeGen.
         */
        @GeneratedBy(MathNodes.CbRtNode.class)
        public static final class CbRtNodeGen extends MathNodes.CbRtNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private CbRtNodeGen(RubyNode[] argumentNodes) {
                this.arguments0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState = this.state_;
                Object argumentNodeValue_ = this.arguments0_.execute(frameValue);
                if ((specializationState & 0b1) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((specializationState & 0b11100000) >>> 5, argumentNodeValue_)) {
                    int argumentNodeValue__ = RubyTypesGen.asImplicitInteger((specializationState & 0b11100000) >>> 5, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b10) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((specializationState & 0b111100000000) >>> 8, argumentNodeValue_)) {
                    long argumentNodeValue__ = RubyTypesGen.asImplicitLong((specializationState & 0b111100000000) >>> 8, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b100) != 0 /* is-active function(RubyBignum) */ && argumentNodeValue_ instanceof RubyBignum) {
                    RubyBignum argumentNodeValue__ = (RubyBignum) argumentNodeValue_;
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b1000) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((specializationState & 0b11000000000000) >>> 12, argumentNodeValue_)) {
                    double argumentNodeValue__ = RubyTypesGen.asImplicitDouble((specializationState & 0b11000000000000) >>> 12, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b10000) != 0 /* is-active function(Object) */ && fallbackGuard_(specializationState, argumentNodeValue_)) {
                    return function(argumentNodeValue_);
                }
                // Compiled code must be invalidated before state_ changes, because state_ is a
                // compilation constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * The specialization order is int, long, RubyBignum, double, then Object, and bits
             * only accumulate.
             */
            private double executeAndSpecialize(Object argumentNodeValue) {
                int specializationState = this.state_;
                int implicitIntCast;
                if ((implicitIntCast = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                    int argumentNodeValue_ = RubyTypesGen.asImplicitInteger(implicitIntCast, argumentNodeValue);
                    specializationState = specializationState | (implicitIntCast << 5);
                    specializationState = specializationState | 0b1;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                int implicitLongCast;
                if ((implicitLongCast = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                    long argumentNodeValue_ = RubyTypesGen.asImplicitLong(implicitLongCast, argumentNodeValue);
                    specializationState = specializationState | (implicitLongCast << 8);
                    specializationState = specializationState | 0b10;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNodeValue_ = (RubyBignum) argumentNodeValue;
                    specializationState = specializationState | 0b100;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                int implicitDoubleCast;
                if ((implicitDoubleCast = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                    double argumentNodeValue_ = RubyTypesGen.asImplicitDouble(implicitDoubleCast, argumentNodeValue);
                    specializationState = specializationState | (implicitDoubleCast << 12);
                    specializationState = specializationState | 0b1000;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                {
                    specializationState = specializationState | 0b10000;
                    this.state_ = specializationState;
                    return function(argumentNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int specializationState = this.state_ & 0b11111;
                if (specializationState == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((specializationState & specializationState - 1) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Returns false for any value a typed path could take. An unseen RubyBignum is
             * rejected until its own bit is active.
             */
            private static boolean fallbackGuard_(int specializationState, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if ((specializationState & 0b100) == 0 && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }

        }
        public static NodeFactory<MathNodes.CbRtNode> getInstance() {
            return CB_RT_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.CbRtNode create(RubyNode[] argumentNode) {
            return new CbRtNodeGen(argumentNode);
        }

    }
    /**
     * Same contract as ATanHNodeFactory, for CosNode.
     */
    @GeneratedBy(MathNodes.CosNode.class)
    public static final class CosNodeFactory implements NodeFactory<MathNodes.CosNode> {

        private CosNodeFactory() {}

        @Override
        public MathNodes.CosNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        @Override
        public Class<MathNodes.CosNode> getNodeClass() {
            return MathNodes.CosNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        private static final CosNodeFactory COS_NODE_FACTORY_INSTANCE = new CosNodeFactory();

        /**
         * The dispatch and state_ layout match ATanHNodeGen. Bits 0-4 mark active paths, and bits
         * 5-13 hold the int, long and double cast codes.
         */
        @GeneratedBy(MathNodes.CosNode.class)
        public static final class CosNodeGen extends MathNodes.CosNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private CosNodeGen(RubyNode[] argumentNodes) {
                this.arguments0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState = this.state_;
                Object argumentNodeValue_ = this.arguments0_.execute(frameValue);
                if ((specializationState & 0b1) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((specializationState & 0b11100000) >>> 5, argumentNodeValue_)) {
                    int argumentNodeValue__ = RubyTypesGen.asImplicitInteger((specializationState & 0b11100000) >>> 5, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b10) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((specializationState & 0b111100000000) >>> 8, argumentNodeValue_)) {
                    long argumentNodeValue__ = RubyTypesGen.asImplicitLong((specializationState & 0b111100000000) >>> 8, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b100) != 0 /* is-active function(RubyBignum) */ && argumentNodeValue_ instanceof RubyBignum) {
                    RubyBignum argumentNodeValue__ = (RubyBignum) argumentNodeValue_;
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b1000) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((specializationState & 0b11000000000000) >>> 12, argumentNodeValue_)) {
                    double argumentNodeValue__ = RubyTypesGen.asImplicitDouble((specializationState & 0b11000000000000) >>> 12, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b10000) != 0 /* is-active function(Object) */ && fallbackGuard_(specializationState, argumentNodeValue_)) {
                    return function(argumentNodeValue_);
                }
                // Compiled code is invalidated here before the state changes, for the same reason
                // as in the other two nodes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * The first matching type in the order int, long, RubyBignum, double wins. Otherwise
             * the Object path is recorded.
             */
            private double executeAndSpecialize(Object argumentNodeValue) {
                int specializationState = this.state_;
                int implicitIntCast;
                if ((implicitIntCast = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                    int argumentNodeValue_ = RubyTypesGen.asImplicitInteger(implicitIntCast, argumentNodeValue);
                    specializationState = specializationState | (implicitIntCast << 5);
                    specializationState = specializationState | 0b1;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                int implicitLongCast;
                if ((implicitLongCast = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                    long argumentNodeValue_ = RubyTypesGen.asImplicitLong(implicitLongCast, argumentNodeValue);
                    specializationState = specializationState | (implicitLongCast << 8);
                    specializationState = specializationState | 0b10;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNodeValue_ = (RubyBignum) argumentNodeValue;
                    specializationState = specializationState | 0b100;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                int implicitDoubleCast;
                if ((implicitDoubleCast = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                    double argumentNodeValue_ = RubyTypesGen.asImplicitDouble(implicitDoubleCast, argumentNodeValue);
                    specializationState = specializationState | (implicitDoubleCast << 12);
                    specializationState = specializationState | 0b1000;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                {
                    specializationState = specializationState | 0b10000;
                    this.state_ = specializationState;
                    return function(argumentNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                // Counts only the five path bits: none is UNINITIALIZED, one is MONOMORPHIC, and
                // more than one is POLYMORPHIC.
                int specializationState = this.state_ & 0b11111;
                if (specializationState == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((specializationState & specializationState - 1) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            private static boolean fallbackGuard_(int specializationState, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if ((specializationState & 0b100) == 0 && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }

        }
        public static NodeFactory<MathNodes.CosNode> getInstance() {
            return COS_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.CosNode create(RubyNode[] argumentNode) {
            return new CosNodeGen(argumentNode);
        }

    }
}
