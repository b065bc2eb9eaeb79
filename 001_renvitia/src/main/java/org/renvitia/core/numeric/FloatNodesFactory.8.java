package org.renvitia.core.numeric;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import org.renvitia.core.numeric.FloatNodes.FloatCeilNDigitsPrimitiveNode;
import org.renvitia.core.numeric.FloatNodes.FloatCeilPrimitiveNode;
import org.renvitia.core.numeric.FloatNodes.FloatFloorNDigitsPrimitiveNode;
import org.renvitia.core.numeric.FloatNodes.FloatFloorPrimitiveNode;
import org.renvitia.core.numeric.FloatNodes.PrevFloatNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Factories for the Float primitive nodes. Each factory is a stateless singleton that builds a
 * node specialised on an implicit double receiver, and also an implicit integer digit count for
 * the NDigits variants.
 */
@GeneratedBy(FloatNodes.class)
public final class FloatNodesFactory {
    /**
     * Builds PrevFloatNode instances from one array of child nodes.
     */
    @GeneratedBy(FloatNodes.PrevFloatNode.class)
    public static final class PrevFloatNodeFactory implements NodeFactory<PrevFloatNode> {
        @Override
        public Class<PrevFloatNode> getNodeClass() {
            return PrevFloatNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One entry per child the node evaluates in execute, here just the receiver.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only accepted construction signature is a single RubyNode[] argument, which
            // matches createNode.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PrevFloatNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null. A null array,
            // or one shorter than the child count, leaves the missing children null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrevFloatNode> getInstance() {
            return PREV_FLOAT_NODE_FACTORY_INSTANCE;
        }

        /**
         * Shared by getInstance. The private constructor keeps this the only instance.
         */
        private static final PrevFloatNodeFactory PREV_FLOAT_NODE_FACTORY_INSTANCE = new PrevFloatNodeFactory();

        public static PrevFloatNode create(RubyNode[] arguments) {
            return new PrevFloatNodeGen(arguments);
        }

        private PrevFloatNodeFactory() {
        }

        @GeneratedBy(FloatNodes.PrevFloatNode.class)
        public static final class PrevFloatNodeGen extends PrevFloatNode {

            /**
             * Bit 0 is set once the node has specialised. Bits 1-2 hold the implicit-double cast
             * code returned by specializeImplicitDouble. Bits are only ever ORed in and never
             * cleared. The field is compilation-final, so it must only change after invalidating
             * compiled code.
             */
            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private PrevFloatNodeGen(RubyNode[] arguments) {
                // Extra array entries beyond the first are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read state_ once, so the guard and the cast below use the same snapshot.
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // The fast path needs both the specialised flag and a value that one of the
                // recorded cast codes accepts. For example, with state 0b101, (0b101 & 0b110) >>>
                // 1 gives cast code 2.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return prevFloat(arguments0Value__);
                }
                // Anything else leaves compiled code first. Specialising writes state_, and a
                // compiled body would keep using the old constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Called only from the interpreter. If the value takes an implicit double cast, its
             * cast code is recorded and the operation runs. Otherwise it throws, naming the child
             * and the offending value.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    // Shifting by 1 keeps bit 0 free for the flag. Cast code 2 becomes 0b100.
                    state = state | (doubleCast0 << 1);
                    // The flag and the cast bits are published in a single write to state_.
                    state_ = state = state | 0b1;
                    return prevFloat(arguments0Value_);
                }
                // No cast code means the value is not usable as a double. The exception carries
                // the child and its value so the caller can report them.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            @Override
            public NodeCost getCost() {
                // Only one specialisation exists. So the node is uninitialised until bit 0 is set,
                // and monomorphic after that, however many cast codes have accumulated.
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Builds FloatCeilPrimitiveNode instances. Construction and state handling follow
     * PrevFloatNodeFactory.
     */
    @GeneratedBy(FloatNodes.FloatCeilPrimitiveNode.class)
    public static final class FloatCeilPrimitiveNodeFactory implements NodeFactory<FloatCeilPrimitiveNode> {
        @Override
        public Class<FloatCeilPrimitiveNode> getNodeClass() {
            return FloatCeilPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public FloatCeilPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatCeilPrimitiveNode> getInstance() {
            return FLOAT_CEIL_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final FloatCeilPrimitiveNodeFactory FLOAT_CEIL_PRIMITIVE_NODE_FACTORY_INSTANCE = new FloatCeilPrimitiveNodeFactory();

        public static FloatCeilPrimitiveNode create(RubyNode[] arguments) {
            return new FloatCeilPrimitiveNodeGen(arguments);
        }

        private FloatCeilPrimitiveNodeFactory() {
        }

        @GeneratedBy(FloatNodes.FloatCeilPrimitiveNode.class)
        public static final class FloatCeilPrimitiveNodeGen extends FloatCeilPrimitiveNode {

            /**
             * Same layout as PrevFloatNodeGen: bit 0 is the flag and bits 1-2 the implicit-double
             * cast code.
             */
            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private FloatCeilPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return ceil(arguments0Value__);
                }
                // Leave compiled code before state_ changes, because state_ is compilation-final.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The result is returned as Object, matching what ceil returns.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    state = state | (doubleCast0 << 1);
                    state_ = state = state | 0b1;
                    return ceil(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Builds FloatCeilNDigitsPrimitiveNode instances with two children: the receiver and the digit
     * count.
     */
    @GeneratedBy(FloatNodes.FloatCeilNDigitsPrimitiveNode.class)
    public static final class FloatCeilNDigitsPrimitiveNodeFactory implements NodeFactory<FloatCeilNDigitsPrimitiveNode> {
        @Override
        public Class<FloatCeilNDigitsPrimitiveNode> getNodeClass() {
            return FloatCeilNDigitsPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children, evaluated in this order by execute.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public FloatCeilNDigitsPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatCeilNDigitsPrimitiveNode> getInstance() {
            return FLOAT_CEIL_N_DIGITS_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final FloatCeilNDigitsPrimitiveNodeFactory FLOAT_CEIL_N_DIGITS_PRIMITIVE_NODE_FACTORY_INSTANCE = new FloatCeilNDigitsPrimitiveNodeFactory();

        public static FloatCeilNDigitsPrimitiveNode create(RubyNode[] arguments) {
            return new FloatCeilNDigitsPrimitiveNodeGen(arguments);
        }

        private FloatCeilNDigitsPrimitiveNodeFactory() {
        }

        @GeneratedBy(FloatNodes.FloatCeilNDigitsPrimitiveNode.class)
        public static final class FloatCeilNDigitsPrimitiveNodeGen extends FloatCeilNDigitsPrimitiveNode {

            /**
             * Bit 0 is the flag, bits 1-2 the implicit-double cast code for the receiver, and bits
             * 3-5 the implicit-integer cast code for the digit count. For example, a double code 1
             * and an integer code 2 give 0b1 | 1<<1 | 2<<3 = 0b10011.
             */
            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private FloatCeilNDigitsPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // A one-element array leaves the digit-count child null.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children are evaluated, receiver first, before any guard. So their side
                // effects happen once and in source order, even when the guards fail.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    // The digit count is checked only after the receiver matches. A mismatch on
                    // either one falls through to specialisation with the values already computed.
                    if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments1Value_);
                        return ceilNDigits(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The already evaluated values are passed on, so the children are not executed a
                // second time.
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * The state is written only when both casts succeed. If only the receiver matches,
             * nothing is recorded before the exception.
             */
            private double executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        state = state | (doubleCast0 << 1);
                        // Shifting by 3 places the integer cast code above the two double-cast
                        // bits, so the two codes do not overlap.
                        state = state | (intCast1 << 3);
                        state_ = state = state | 0b1;
                        return ceilNDigits(arguments0Value_, arguments1Value_);
                    }
                }
                // Both children and both values are reported, whichever of them failed to convert.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Builds FloatFloorPrimitiveNode instances. The state handling matches
     * FloatCeilPrimitiveNodeFactory.
     */
    @GeneratedBy(FloatNodes.FloatFloorPrimitiveNode.class)
    public static final class FloatFloorPrimitiveNodeFactory implements NodeFactory<FloatFloorPrimitiveNode> {
        @Override
        public Class<FloatFloorPrimitiveNode> getNodeClass() {
            return FloatFloorPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public FloatFloorPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatFloorPrimitiveNode> getInstance() {
            return FLOAT_FLOOR_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final FloatFloorPrimitiveNodeFactory FLOAT_FLOOR_PRIMITIVE_NODE_FACTORY_INSTANCE = new FloatFloorPrimitiveNodeFactory();

        public static FloatFloorPrimitiveNode create(RubyNode[] arguments) {
            return new FloatFloorPrimitiveNodeGen(arguments);
        }

        private FloatFloorPrimitiveNodeFactory() {
        }

        @GeneratedBy(FloatNodes.FloatFloorPrimitiveNode.class)
        public static final class FloatFloorPrimitiveNodeGen extends FloatFloorPrimitiveNode {

            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private FloatFloorPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return floor(arguments0Value__);
                }
                // Leave compiled code before state_ changes, because state_ is compilation-final.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    state = state | (doubleCast0 << 1);
                    state_ = state = state | 0b1;
                    return floor(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Builds FloatFloorNDigitsPrimitiveNode instances. The bit layout and argument order match
     * FloatCeilNDigitsPrimitiveNodeFactory.
     */
    @GeneratedBy(FloatNodes.FloatFloorNDigitsPrimitiveNode.class)
    public static final class FloatFloorNDigitsPrimitiveNodeFactory implements NodeFactory<FloatFloorNDigitsPrimitiveNode> {
        @Override
        public Class<FloatFloorNDigitsPrimitiveNode> getNodeClass() {
            return FloatFloorNDigitsPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public FloatFloorNDigitsPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatFloorNDigitsPrimitiveNode> getInstance() {
            return FLOAT_FLOOR_N_DIGITS_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final FloatFloorNDigitsPrimitiveNodeFactory FLOAT_FLOOR_N_DIGITS_PRIMITIVE_NODE_FACTORY_INSTANCE = new FloatFloorNDigitsPrimitiveNodeFactory();

        public static FloatFloorNDigitsPrimitiveNode create(RubyNode[] arguments) {
            return new FloatFloorNDigitsPrimitiveNodeGen(arguments);
        }

        private FloatFloorNDigitsPrimitiveNodeFactory() {
        }

        @GeneratedBy(FloatNodes.FloatFloorNDigitsPrimitiveNode.class)
        public static final class FloatFloorNDigitsPrimitiveNodeGen extends FloatFloorNDigitsPrimitiveNode {

            /**
             * Bit 0 is the flag, bits 1-2 the receiver's double cast code, and bits 3-5 the digit
             * count's integer cast code.
             */
            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private FloatFloorNDigitsPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The receiver is evaluated before the digit count, and both run before the
                // guards.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments1Value_);
                        return floorNDigits(arguments0Value__, arguments1Value__);
                    }
                }
                // Leave compiled code before state_ changes, because state_ is compilation-final.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Records both cast codes together, or nothing, then runs floorNDigits. Otherwise it
             * throws with both children and both values.
             */
            private double executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        state = state | (doubleCast0 << 1);
                        state = state | (intCast1 << 3);
                        state_ = state = state | 0b1;
                        return floorNDigits(arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }
}
