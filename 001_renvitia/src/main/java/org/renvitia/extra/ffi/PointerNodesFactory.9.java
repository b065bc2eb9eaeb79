package org.renvitia.extra.ffi;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Groups one NodeFactory per pointer node. Each factory is a stateless singleton, and each node it
 * builds keeps all of its specialization state in one int field.
 */
@GeneratedBy(PointerNodes.class)
public final class PointerNodesFactory {

    @GeneratedBy(PointerNodes.PointerWriteDoubleNode.class)
    public static final class PointerWriteDoubleNodeFactory implements NodeFactory<PointerNodes.PointerWriteDoubleNode> {

        /**
         * The private constructor keeps the factory a singleton, reachable only through
         * getInstance().
         */
        private PointerWriteDoubleNodeFactory() {
        }

        @Override
        public PointerNodes.PointerWriteDoubleNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode[] or null. Any other count or
            // type is rejected with IllegalArgumentException rather than a ClassCastException.
            if (arguments.length == 1 && (arguments[0] instanceof RubyNode[] || arguments[0] == null)) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerWriteDoubleNode> getNodeClass() {
            return PointerNodes.PointerWriteDoubleNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes are executed per call: the address, then the value to write.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // There is only one constructor shape, taking the children as a single array.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<PointerNodes.PointerWriteDoubleNode> getInstance() {
            return POINTER_WRITE_DOUBLE_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerWriteDoubleNode create(RubyNode[] arguments) {
            return new PointerWriteDoubleNodeGen(arguments);
        }

        private static final PointerWriteDoubleNodeFactory POINTER_WRITE_DOUBLE_NODE_FACTORY_INSTANCE = new PointerWriteDoubleNodeFactory();

        @GeneratedBy(PointerNodes.PointerWriteDoubleNode.class)
        public static final class  PointerWriteDoubleNodeGen extends PointerNodes.PointerWriteDoubleNode {

            @Child private RubyNode argument0Node;
            @Child private RubyNode argument1Node;

            /**
             * Layout: bit 0 is set once writeDouble(long, double) has been selected. Bits 1-4
             * record which source types argument 0 may be converted from to long. Bits 5-6 record
             * the same for argument 1 to double. It is CompilationFinal, so compiled code treats
             * it as a constant and may only change it after invalidation.
             */
            @CompilerDirectives.CompilationFinal private int stateBits;

            private  PointerWriteDoubleNodeGen(RubyNode[] arguments) {
                // A null array, or one shorter than two, leaves the matching child null.
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once into a local so every check below sees the same state.
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                // Both children run before any state check. Their results are handed to
                // executeAndSpecialize so that a child is never executed twice on the slow path.
                Object argument1Value_ = this.argument1Node.execute(frameValue);
                // Fast path: taken only when the specialization is active and argument 0 has one
                // of the types already recorded in bits 1-4.
                if ((stateBits_ & 0b1) != 0 /* is-active writeDouble(long, double) */ && RubyTypesGen.isImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active writeDouble(long, double) */, argument0Value_)) {
                    long argument0Value_long;
                    argument0Value_long = RubyTypesGen.asImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active writeDouble(long, double) */, argument0Value_);
                    // Argument 1 must match a type recorded in bits 5-6. Otherwise control falls
                    // through to respecialization, even though argument 0 matched.
                    if (RubyTypesGen.isImplicitDouble((stateBits_ & 0b1100000) >>> 5 /* extract-active writeDouble(long, double) */, argument1Value_)) {
                        double argument1Value_double;
                        argument1Value_double = RubyTypesGen.asImplicitDouble((stateBits_ & 0b1100000) >>> 5 /* extract-active writeDouble(long, double) */, argument1Value_);
                        return writeDouble(argument0Value_long, argument1Value_double);
                    }
                }
                // Compiled code has folded stateBits as a constant. It must be discarded before
                // executeAndSpecialize writes new bits, or that code would keep running with the
                // stale state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            private Object executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int stateBits_ = this.stateBits;
                int argument0Value_;
                long argument0Value_long;
                // A nonzero result means argument 0 can be converted to long. The returned bits
                // name the source type and are stored so the fast path can recognise it.
                if ((argument0Value_ = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                    argument0Value_long = RubyTypesGen.asImplicitLong(argument0Value_, argument0Value);
                    int argument1Value_;
                    double argument1Value_double;
                    if ((argument1Value_ = RubyTypesGen.specializeImplicitDouble(argument1Value)) != 0) {
                        argument1Value_double = RubyTypesGen.asImplicitDouble(argument1Value_, argument1Value);
                        // Bits are only ever ORed in, never cleared, so the set of accepted source
                        // types grows with each new type seen. Example: with 0b0010 for argument 0
                        // and 0b01 for argument 1, the state becomes 0b1 | 0b0010 << 1 | 0b01 << 5
                        // = 0b100101 (37).
                        this.stateBits = stateBits_ = stateBits_ | argument0Value_ << 1 /* set-implicit-active writeDouble(long, double) */ | argument1Value_ << 5 /* set-implicit-active writeDouble(long, double) */ | 0b1 /* add-active writeDouble(long, double) */;
                        return writeDouble(argument0Value_long, argument1Value_double);
                    }
                }
                // Reached when either argument cannot be converted. stateBits is left untouched,
                // because it is written only after both conversions succeed.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                // Bit 0 alone decides the cost. There is a single specialization, so an
                // initialized node is always monomorphic.
                if ((stateBits_ & 0b1) == 0 /* is-not-active writeDouble(long, double) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(PointerNodes.PointerWritePointerNode.class)
    public static final class PointerWritePointerNodeFactory implements NodeFactory<PointerNodes.PointerWritePointerNode> {

        private PointerWritePointerNodeFactory() {
        }

        @Override
        public PointerNodes.PointerWritePointerNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] instanceof RubyNode[] || arguments[0] == null)) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerWritePointerNode> getNodeClass() {
            return PointerNodes.PointerWritePointerNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children: argument 0 and argument 1, both converted to long.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<PointerNodes.PointerWritePointerNode> getInstance() {
            return POINTER_WRITE_POINTER_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerWritePointerNode create(RubyNode[] arguments) {
            return new PointerWritePointerNodeGen(arguments);
        }

        private static final PointerWritePointerNodeFactory POINTER_WRITE_POINTER_NODE_FACTORY_INSTANCE = new PointerWritePointerNodeFactory();

        @GeneratedBy(PointerNodes.PointerWritePointerNode.class)
        public static final class  PointerWritePointerNodeGen extends PointerNodes.PointerWritePointerNode {

            @Child private RubyNode argument0Node;
            @Child private RubyNode argument1Node;

            /**
             * Same layout as the double-write node, except bits 5-8 hold the implicit-long source
             * types of argument 1, which need four bits instead of two.
             */
            @CompilerDirectives.CompilationFinal private int stateBits;

            private  PointerWritePointerNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                // Both children are evaluated before the state check, and their values are reused
                // on the slow path so neither runs twice.
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                Object argument1Value_ = this.argument1Node.execute(frameValue);
                if ((stateBits_ & 0b1) != 0 /* is-active writePointer(long, long) */ && RubyTypesGen.isImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active writePointer(long, long) */, argument0Value_)) {
                    long argument0Value_long;
                    argument0Value_long = RubyTypesGen.asImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active writePointer(long, long) */, argument0Value_);
                    // Argument 1 is tested against its own recorded types. A match on argument 0
                    // alone still leads to respecialization.
                    if (RubyTypesGen.isImplicitLong((stateBits_ & 0b111100000) >>> 5 /* extract-active writePointer(long, long) */, argument1Value_)) {
                        long argument1Value_long;
                        argument1Value_long = RubyTypesGen.asImplicitLong((stateBits_ & 0b111100000) >>> 5 /* extract-active writePointer(long, long) */, argument1Value_);
                        return writePointer(argument0Value_long, argument1Value_long);
                    }
                }
                // Invalidate before the state changes, since compiled code has the old stateBits
                // folded in.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            private Object executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int stateBits_ = this.stateBits;
                int argument0Value_;
                long argument0Value_long;
                if ((argument0Value_ = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                    argument0Value_long = RubyTypesGen.asImplicitLong(argument0Value_, argument0Value);
                    int argument1Value_;
                    long argument1Value_long;
                    if ((argument1Value_ = RubyTypesGen.specializeImplicitLong(argument1Value)) != 0) {
                        argument1Value_long = RubyTypesGen.asImplicitLong(argument1Value_, argument1Value);
                        // Combines the accepted source types of both arguments with the active
                        // bit. Example: 0b0001 for argument 0 and 0b0100 for argument 1 give 0b1 |
                        // 0b00010 | 0b010000000 = 0b010000011 (131).
                        this.stateBits = stateBits_ = stateBits_ | argument0Value_ << 1 /* set-implicit-active writePointer(long, long) */ | argument1Value_ << 5 /* set-implicit-active writePointer(long, long) */ | 0b1 /* add-active writePointer(long, long) */;
                        return writePointer(argument0Value_long, argument1Value_long);
                    }
                }
                // No state is recorded when a value cannot be treated as long.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if ((stateBits_ & 0b1) == 0 /* is-not-active writePointer(long, long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(PointerNodes.PointerRawMallocPrimitiveNode.class)
    public static final class PointerRawMallocPrimitiveNodeFactory implements NodeFactory<PointerNodes.PointerRawMallocPrimitiveNode> {

        private PointerRawMallocPrimitiveNodeFactory() {
        }

        @Override
        public PointerNodes.PointerRawMallocPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] instanceof RubyNode[] || arguments[0] == null)) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerRawMallocPrimitiveNode> getNodeClass() {
            return PointerNodes.PointerRawMallocPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // A single child, whose value is converted to long.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<PointerNodes.PointerRawMallocPrimitiveNode> getInstance() {
            return POINTER_RAW_MALLOC_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerRawMallocPrimitiveNode create(RubyNode[] arguments) {
            return new PointerRawMallocPrimitiveNodeGen(arguments);
        }

        private static final PointerRawMallocPrimitiveNodeFactory POINTER_RAW_MALLOC_PRIMITIVE_NODE_FACTORY_INSTANCE = new PointerRawMallocPrimitiveNodeFactory();

        @GeneratedBy(PointerNodes.PointerRawMallocPrimitiveNode.class)
        public static final class  PointerRawMallocPrimitiveNodeGen extends PointerNodes.PointerRawMallocPrimitiveNode {

            @Child private RubyNode argument0Node;

            /**
             * Bit 0 marks realloc(long) as selected. Bits 1-4 hold the source types accepted for
             * the one argument.
             */
            @CompilerDirectives.CompilationFinal private int stateBits;

            private  PointerRawMallocPrimitiveNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                // Fast path needs both the active bit and an argument of a type already recorded.
                if ((stateBits_ & 0b1) != 0 /* is-active realloc(long) */ && RubyTypesGen.isImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active realloc(long) */, argument0Value_)) {
                    long argument0Value_long;
                    argument0Value_long = RubyTypesGen.asImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active realloc(long) */, argument0Value_);
                    return realloc(argument0Value_long);
                }
                // State is about to change, so compiled code that folded it must be dropped first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Returns long. execute boxes the result into an Object.
             */
            private long executeAndSpecialize(Object argument0Value) {
                int stateBits_ = this.stateBits;
                int argument0Value_;
                long argument0Value_long;
                if ((argument0Value_ = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                    argument0Value_long = RubyTypesGen.asImplicitLong(argument0Value_, argument0Value);
                    // ORs in the new source type, so types seen earlier keep taking the fast path.
                    this.stateBits = stateBits_ = stateBits_ | argument0Value_ << 1 /* set-implicit-active realloc(long) */ | 0b1 /* add-active realloc(long) */;
                    return realloc(argument0Value_long);
                }
                // Thrown without touching stateBits, so a later call with a convertible value
                // still specializes normally.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node}, argument0Value);
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if ((stateBits_ & 0b1) == 0 /* is-not-active realloc(long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(PointerNodes.PointerRawReallocPrimitiveNode.class)
    public static final class PointerRawReallocPrimitiveNodeFactory implements NodeFactory<PointerNodes.PointerRawReallocPrimitiveNode> {

        private PointerRawReallocPrimitiveNodeFactory() {
        }

        @Override
        public PointerNodes.PointerRawReallocPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] instanceof RubyNode[] || arguments[0] == null)) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerRawReallocPrimitiveNode> getNodeClass() {
            return PointerNodes.PointerRawReallocPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<PointerNodes.PointerRawReallocPrimitiveNode> getInstance() {
            return POINTER_RAW_REALLOC_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerRawReallocPrimitiveNode create(RubyNode[] arguments) {
            return new PointerRawReallocPrimitiveNodeGen(arguments);
        }

        private static final PointerRawReallocPrimitiveNodeFactory POINTER_RAW_REALLOC_PRIMITIVE_NODE_FACTORY_INSTANCE = new PointerRawReallocPrimitiveNodeFactory();

        @GeneratedBy(PointerNodes.PointerRawReallocPrimitiveNode.class)
        public static final class  PointerRawReallocPrimitiveNodeGen extends PointerNodes.PointerRawReallocPrimitiveNode {

            @Child private RubyNode argument0Node;
            @Child private RubyNode argument1Node;

            /**
             * Same two-argument layout as the pointer-write node: bit 0 active, bits 1-4 argument
             * 0, bits 5-8 argument 1.
             */
            @CompilerDirectives.CompilationFinal private int stateBits;

            private  PointerRawReallocPrimitiveNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                Object argument1Value_ = this.argument1Node.execute(frameValue);
                // Dispatches to malloc(long, long) only when both values match types already
                // recorded. Otherwise it respecializes.
                if ((stateBits_ & 0b1) != 0 /* is-active malloc(long, long) */ && RubyTypesGen.isImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active malloc(long, long) */, argument0Value_)) {
                    long argument0Value_long;
                    argument0Value_long = RubyTypesGen.asImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active malloc(long, long) */, argument0Value_);
                    if (RubyTypesGen.isImplicitLong((stateBits_ & 0b111100000) >>> 5 /* extract-active malloc(long, long) */, argument1Value_)) {
                        long argument1Value_long;
                        argument1Value_long = RubyTypesGen.asImplicitLong((stateBits_ & 0b111100000) >>> 5 /* extract-active malloc(long, long) */, argument1Value_);
                        return malloc(argument0Value_long, argument1Value_long);
                    }
                }
                // Invalidate compiled code before the slow path rewrites stateBits.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            private long executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int stateBits_ = this.stateBits;
                int argument0Value_;
                long argument0Value_long;
                if ((argument0Value_ = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                    argument0Value_long = RubyTypesGen.asImplicitLong(argument0Value_, argument0Value);
                    int argument1Value_;
                    long argument1Value_long;
                    if ((argument1Value_ = RubyTypesGen.specializeImplicitLong(argument1Value)) != 0) {
                        argument1Value_long = RubyTypesGen.asImplicitLong(argument1Value_, argument1Value);
                        // Example: if both arguments report 0b0001, the state becomes 0b1 |
                        // 0b00010 | 0b000100000 = 0b000100011 (35).
                        this.stateBits = stateBits_ = stateBits_ | argument0Value_ << 1 /* set-implicit-active malloc(long, long) */ | argument1Value_ << 5 /* set-implicit-active malloc(long, long) */ | 0b1 /* add-active malloc(long, long) */;
                        return malloc(argument0Value_long, argument1Value_long);
                    }
                }
                // Either argument failing the long conversion ends here with the state unchanged.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if ((stateBits_ & 0b1) == 0 /* is-not-active malloc(long, long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(PointerNodes.PointerRawFreePrimitiveNode.class)
    public static final class PointerRawFreePrimitiveNodeFactory implements NodeFactory<PointerNodes.PointerRawFreePrimitiveNode> {

        private PointerRawFreePrimitiveNodeFactory() {
        }

        @Override
        public PointerNodes.PointerRawFreePrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] instanceof RubyNode[] || arguments[0] == null)) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerRawFreePrimitiveNode> getNodeClass() {
            return PointerNodes.PointerRawFreePrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<PointerNodes.PointerRawFreePrimitiveNode> getInstance() {
            return POINTER_RAW_FREE_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerRawFreePrimitiveNode create(RubyNode[] arguments) {
            return new PointerRawFreePrimitiveNodeGen(arguments);
        }

        private static final PointerRawFreePrimitiveNodeFactory POINTER_RAW_FREE_PRIMITIVE_NODE_FACTORY_INSTANCE = new PointerRawFreePrimitiveNodeFactory();

        @GeneratedBy(PointerNodes.PointerRawFreePrimitiveNode.class)
        public static final class  PointerRawFreePrimitiveNodeGen extends PointerNodes.PointerRawFreePrimitiveNode {

            @Child private RubyNode argument0Node;

            /**
             * Bit 0 marks free(long) as selected. Bits 1-4 hold the accepted source types of the
             * single argument.
             */
            @CompilerDirectives.CompilationFinal private int stateBits;

            private  PointerRawFreePrimitiveNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                // Evaluated once, and passed on to executeAndSpecialize on a miss.
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                if ((stateBits_ & 0b1) != 0 /* is-active free(long) */ && RubyTypesGen.isImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active free(long) */, argument0Value_)) {
                    long argument0Value_long;
                    argument0Value_long = RubyTypesGen.asImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active free(long) */, argument0Value_);
                    return free(argument0Value_long);
                }
                // Required before the state write, since stateBits is CompilationFinal.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            private long executeAndSpecialize(Object argument0Value) {
                int stateBits_ = this.stateBits;
                int argument0Value_;
                long argument0Value_long;
                if ((argument0Value_ = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                    argument0Value_long = RubyTypesGen.asImplicitLong(argument0Value_, argument0Value);
                    // Example: 0b0100 from specializeImplicitLong gives 0b1 | 0b01000 = 0b01001
                    // (9).
                    this.stateBits = stateBits_ = stateBits_ | argument0Value_ << 1 /* set-implicit-active free(long) */ | 0b1 /* add-active free(long) */;
                    return free(argument0Value_long);
                }
                // The argument could not be treated as long, and no state is recorded.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node}, argument0Value);
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                // Uninitialized until the first successful call, monomorphic afterwards.
                if ((stateBits_ & 0b1) == 0 /* is-not-active free(long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

}
