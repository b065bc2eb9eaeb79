package org.renvitia.extra.ffi;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

// Generated node factories for the pointer write nodes of PointerNodes:
// unsigned int, long, unsigned long and float writes. Each factory builds its node and
// specializes it on the runtime types of the pointer and value arguments.
@GeneratedBy(PointerNodes.class)
public final class PointerNodesFactory {

    @GeneratedBy(PointerNodes.PointerWriteFloatNode.class)
    public static final class PointerWriteFloatNodeFactory implements NodeFactory<PointerNodes.PointerWriteFloatNode> {

        /**
         * The factory keeps no state, so one shared instance serves every request. The constructor
         * is private, so getInstance is the only way to get it.
         */
        private static final PointerNodesFactory.PointerWriteFloatNodeFactory POINTER_WRITE_FLOAT_NODE_FACTORY_INSTANCE = new PointerNodesFactory.PointerWriteFloatNodeFactory();

        private PointerWriteFloatNodeFactory() {
        }

        @Override
        public java.lang.Class<PointerNodes.PointerWriteFloatNode> getNodeClass() {
            return PointerNodes.PointerWriteFloatNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            // The two children are the pointer and the value, and they are evaluated in that
            // order.
            return java.util.Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            // Only one constructor shape exists: one RubyNode[] holding the pointer child and the
            // value child, in that order.
            return java.util.Arrays.asList(java.util.Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerWriteFloatNode createNode(java.lang.Object... arguments) {
            // Only a single argument is accepted, and it must be a RubyNode[] or null. A null is
            // passed on and gives a node with no children.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerWriteFloatNode> getInstance() {
            return POINTER_WRITE_FLOAT_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node without going through the NodeFactory interface, so the argument check
         * in createNode does not run here.
         */
        public static PointerNodes.PointerWriteFloatNode create(RubyNode[] arguments) {
            return new PointerNodesFactory.PointerWriteFloatNodeFactory.PointerWriteFloatNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerWriteFloatNode.class)
        public static final class PointerWriteFloatNodeGen extends PointerNodes.PointerWriteFloatNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;
            private PointerWriteFloatNodeGen(RubyNode[] children) {
                // A null array or one shorter than two entries leaves the matching child null.
                // Both children must be present before execute runs, because execute calls them
                // directly.
                this.arguments0_ = (((children != null) && (0 < children.length)) ? ((RubyNode) children[0]) : null);
                this.arguments1_ = (((children != null) && (1 < children.length)) ? ((RubyNode) children[1]) : null);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                // Both children run exactly once, before any guard. Their results go to
                // executeAndSpecialize so that the slow path does not evaluate them a second time.
                java.lang.Object pointerValue_ = this.arguments0_.execute(frameValue);
                java.lang.Object valueValue_ = this.arguments1_.execute(frameValue);
                // Bit 0 marks the write as activated. Bits 1-4 hold the accepted source types for
                // the pointer and bits 5-6 those for the value, so one int encodes the whole
                // specialization.
                if ((state_0 & 0b1) != 0 /* is-active writeFloat(long, double) */ && RubyTypesGen.isImplicitLong((state_0 & 0b11110) >>> 1, pointerValue_)) {
                    long pointerValue__ = RubyTypesGen.asImplicitLong((state_0 & 0b11110) >>> 1, pointerValue_);
                    if (RubyTypesGen.isImplicitDouble((state_0 & 0b1100000) >>> 5, valueValue_)) {
                        double valueValue__ = RubyTypesGen.asImplicitDouble((state_0 & 0b1100000) >>> 5, valueValue_);
                        return writeFloat(pointerValue__, valueValue__);
                    }
                }
                // state_ is compilation-final, so compiled code has folded in its current value.
                // Control leaves compiled code and that code is invalidated before
                // executeAndSpecialize changes state_; otherwise compiled code would keep using
                // the old bits.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(pointerValue_, valueValue_);
            }

            private java.lang.Object executeAndSpecialize(java.lang.Object pointerValue, java.lang.Object valueValue) {
                int state_0 = state_;
                // A result of 0 means the value has no implicit conversion to long. Both arguments
                // then reach the exception, and state_ is left unchanged.
                int pointerValue__1 = RubyTypesGen.specializeImplicitLong(pointerValue);
                if (pointerValue__1 != 0) {
                    long pointerValue_1 = RubyTypesGen.asImplicitLong(pointerValue__1, pointerValue);
                    int valueValue__1 = RubyTypesGen.specializeImplicitDouble(valueValue);
                    if (valueValue__1 != 0) {
                        double valueValue_1 = RubyTypesGen.asImplicitDouble(valueValue__1, valueValue);
                        // Bits are only ever ORed in, never cleared, so each type field widens to
                        // accept every source type seen so far. A call whose pointer is type set
                        // 0b1 and whose value is type set 0b10 yields 1 | (1 << 1) | (2 << 5) =
                        // 67.
                        this.state_ = state_0 = state_0 | ((pointerValue__1 << 1) | (valueValue__1 << 5) | 0b1) /* add-active writeFloat(long, double) */;
                        return writeFloat(pointerValue_1, valueValue_1);
                    }
                }
                // Reached when the pointer has no conversion to long or the value has none to
                // double. The exception carries both children and both evaluated values.
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_ }, pointerValue, valueValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Zero means no call has yet activated the write. Because bits are never cleared,
                // once the node is MONOMORPHIC it stays that way.
                if ((state & 0b1) == 0 /* only-active writeFloat(long, double) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(PointerNodes.PointerWriteLongNode.class)
    public static final class PointerWriteLongNodeFactory implements NodeFactory<PointerNodes.PointerWriteLongNode> {

        private static final PointerNodesFactory.PointerWriteLongNodeFactory POINTER_WRITE_LONG_NODE_FACTORY_INSTANCE = new PointerNodesFactory.PointerWriteLongNodeFactory();

        private PointerWriteLongNodeFactory() {
        }

        @Override
        public java.lang.Class<PointerNodes.PointerWriteLongNode> getNodeClass() {
            return PointerNodes.PointerWriteLongNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return java.util.Arrays.asList(java.util.Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerWriteLongNode createNode(java.lang.Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerWriteLongNode> getInstance() {
            return POINTER_WRITE_LONG_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerWriteLongNode create(RubyNode[] arguments) {
            return new PointerNodesFactory.PointerWriteLongNodeFactory.PointerWriteLongNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerWriteLongNode.class)
        public static final class PointerWriteLongNodeGen extends PointerNodes.PointerWriteLongNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;
            private PointerWriteLongNodeGen(RubyNode[] children) {
                this.arguments0_ = (((children != null) && (0 < children.length)) ? ((RubyNode) children[0]) : null);
                this.arguments1_ = (((children != null) && (1 < children.length)) ? ((RubyNode) children[1]) : null);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                java.lang.Object pointerValue_ = this.arguments0_.execute(frameValue);
                java.lang.Object valueValue_ = this.arguments1_.execute(frameValue);
                // The layout matches the float write, except that the value field holds long
                // conversions in bits 5-8 instead of double conversions.
                if ((state_0 & 0b1) != 0 /* is-active writeLong(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b11110) >>> 1, pointerValue_)) {
                    long pointerValue__ = RubyTypesGen.asImplicitLong((state_0 & 0b11110) >>> 1, pointerValue_);
                    if (RubyTypesGen.isImplicitLong((state_0 & 0b111100000) >>> 5, valueValue_)) {
                        long valueValue__ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000) >>> 5, valueValue_);
                        return writeLong(pointerValue__, valueValue__);
                    }
                }
                // Same reason as the float write: state_ must not change while compiled code still
                // relies on its old value.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(pointerValue_, valueValue_);
            }

            private java.lang.Object executeAndSpecialize(java.lang.Object pointerValue, java.lang.Object valueValue) {
                int state_0 = state_;
                int pointerValue__1 = RubyTypesGen.specializeImplicitLong(pointerValue);
                if (pointerValue__1 != 0) {
                    long pointerValue_1 = RubyTypesGen.asImplicitLong(pointerValue__1, pointerValue);
                    int valueValue__1 = RubyTypesGen.specializeImplicitLong(valueValue);
                    if (valueValue__1 != 0) {
                        long valueValue_1 = RubyTypesGen.asImplicitLong(valueValue__1, valueValue);
                        this.state_ = state_0 = state_0 | ((pointerValue__1 << 1) | (valueValue__1 << 5) | 0b1) /* add-active writeLong(long, long) */;
                        return writeLong(pointerValue_1, valueValue_1);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_ }, pointerValue, valueValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* only-active writeLong(long, long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * The unsigned int write splits its values into two activations that can both become active.
     * An int path covers 0 to 2^31 - 1, and a long path covers 2^31 to 2^32 - 1.
     */
    @GeneratedBy(PointerNodes.PointerWriteUIntNode.class)
    public static final class PointerWriteUIntNodeFactory implements NodeFactory<PointerNodes.PointerWriteUIntNode> {

        private static final PointerNodesFactory.PointerWriteUIntNodeFactory POINTER_WRITE_U_INT_NODE_FACTORY_INSTANCE = new PointerNodesFactory.PointerWriteUIntNodeFactory();

        private PointerWriteUIntNodeFactory() {
        }

        @Override
        public java.lang.Class<PointerNodes.PointerWriteUIntNode> getNodeClass() {
            return PointerNodes.PointerWriteUIntNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return java.util.Arrays.asList(java.util.Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerWriteUIntNode createNode(java.lang.Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerWriteUIntNode> getInstance() {
            return POINTER_WRITE_U_INT_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerWriteUIntNode create(RubyNode[] arguments) {
            return new PointerNodesFactory.PointerWriteUIntNodeFactory.PointerWriteUIntNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerWriteUIntNode.class)
        public static final class PointerWriteUIntNodeGen extends PointerNodes.PointerWriteUIntNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;
            private PointerWriteUIntNodeGen(RubyNode[] children) {
                this.arguments0_ = (((children != null) && (0 < children.length)) ? ((RubyNode) children[0]) : null);
                this.arguments1_ = (((children != null) && (1 < children.length)) ? ((RubyNode) children[1]) : null);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                java.lang.Object pointerValue_ = this.arguments0_.execute(frameValue);
                java.lang.Object valueValue_ = this.arguments1_.execute(frameValue);
                // Bits 0 and 1 each mark one activated write; bits 2-5 hold the pointer's accepted
                // source types, bits 6-8 those of an int value and bits 9-12 those of a long
                // value. The pointer is checked once, then each active write is tried with its own
                // value field.
                if (((state_0 & 0b11) != 0) /* is-active writeInt(long, int) || writeUnsignedInt(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100) >>> 2, pointerValue_)) {
                    long pointerValue__ = RubyTypesGen.asImplicitLong((state_0 & 0b111100) >>> 2, pointerValue_);
                    // This is tried before the long path, so a value that converts to a
                    // non-negative int is always written through writeInt.
                    if (((state_0 & 0b1) != 0 /* is-active writeInt(long, int) */) && RubyTypesGen.isImplicitInteger((state_0 & 0b111000000) >>> 6, valueValue_)) {
                        int valueValue__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000) >>> 6, valueValue_);
                        if (valueValue__ >= 0) {
                            return writeInt(pointerValue__, valueValue__);
                        }
                    }
                    if (((state_0 & 0b10) != 0 /* is-active writeUnsignedInt(long, long) */) && RubyTypesGen.isImplicitLong((state_0 & 0b1111000000000) >>> 9, valueValue_)) {
                        long valueValue__1 = RubyTypesGen.asImplicitLong((state_0 & 0b1111000000000) >>> 9, valueValue_);
                        // 4294967296L is 2^32, so this path covers 2^31 to 2^32 - 1. For example,
                        // 3000000000 is above 2147483647 and below 4294967296, so it is written
                        // here. Values from 0 to 2^31 - 1 are taken by the int path above, so the
                        // two ranges never overlap.
                        if (valueValue__1 > Integer.MAX_VALUE && valueValue__1 < 4294967296L) {
                            return writeUnsignedInt(pointerValue__, valueValue__1);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(pointerValue_, valueValue_);
            }

            private java.lang.Object executeAndSpecialize(java.lang.Object pointerValue, java.lang.Object valueValue) {
                int state_0 = state_;
                int pointerValue__1 = RubyTypesGen.specializeImplicitLong(pointerValue);
                if (pointerValue__1 != 0) {
                    long pointerValue_1 = RubyTypesGen.asImplicitLong(pointerValue__1, pointerValue);
                    {
                        int valueValue__1_ = RubyTypesGen.specializeImplicitInteger(valueValue);
                        if (valueValue__1_ != 0) {
                            int valueValue_1 = RubyTypesGen.asImplicitInteger(valueValue__1_, valueValue);
                            // A negative int is not written as an int; it falls through to the
                            // long attempt, whose range check also rejects it.
                            if (valueValue_1 >= 0) {
                                this.state_ = state_0 = state_0 | ((pointerValue__1 << 2) | (valueValue__1_ << 6) | 0b1) /* add-active writeInt(long, int) */;
                                return writeInt(pointerValue_1, valueValue_1);
                            }
                        }
                    }
                    {
                        int valueValue__2_ = RubyTypesGen.specializeImplicitLong(valueValue);
                        if (valueValue__2_ != 0) {
                            long valueValue_2 = RubyTypesGen.asImplicitLong(valueValue__2_, valueValue);
                            // Same range as in execute, so a value that takes this path on the
                            // slow path also passes that guard on later calls.
                            if (valueValue_2 > Integer.MAX_VALUE && valueValue_2 < 4294967296L) {
                                // A value with no int conversion, or one that is negative, ends up
                                // here. A negative value, or one of 2^32 or more, fails both paths
                                // and reaches the exception below, and nothing is written.
                                this.state_ = state_0 = state_0 | ((pointerValue__1 << 2) | (valueValue__2_ << 9) | 0b10) /* add-active writeUnsignedInt(long, long) */;
                                return writeUnsignedInt(pointerValue_1, valueValue_2);
                            }
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_ }, pointerValue, valueValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Zero in both flag bits means neither write has been activated yet.
                if ((state & 0b11) == 0 /* only-active writeInt(long, int) || writeUnsignedInt(long, long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Clearing the lowest set bit leaves zero only when a single write is active.
                    // For example, 0b10 & 0b01 = 0 gives MONOMORPHIC, while 0b11 & 0b10 = 0b10
                    // gives POLYMORPHIC.
                    if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single-active writeInt(long, int) || writeUnsignedInt(long, long) */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }

    /**
     * The unsigned long write uses a long path for non-negative values and a RubyBignum path for
     * values given as Bignums. A negative long is not accepted.
     */
    @GeneratedBy(PointerNodes.PointerWriteULongNode.class)
    public static final class PointerWriteULongNodeFactory implements NodeFactory<PointerNodes.PointerWriteULongNode> {

        private static final PointerNodesFactory.PointerWriteULongNodeFactory POINTER_WRITE_U_LONG_NODE_FACTORY_INSTANCE = new PointerNodesFactory.PointerWriteULongNodeFactory();

        private PointerWriteULongNodeFactory() {
        }

        @Override
        public java.lang.Class<PointerNodes.PointerWriteULongNode> getNodeClass() {
            return PointerNodes.PointerWriteULongNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return java.util.Arrays.asList(java.util.Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerWriteULongNode createNode(java.lang.Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerWriteULongNode> getInstance() {
            return POINTER_WRITE_U_LONG_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerWriteULongNode create(RubyNode[] arguments) {
            return new PointerNodesFactory.PointerWriteULongNodeFactory.PointerWriteULongNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerWriteULongNode.class)
        public static final class PointerWriteULongNodeGen extends PointerNodes.PointerWriteULongNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;
            private PointerWriteULongNodeGen(RubyNode[] children) {
                this.arguments0_ = (((children != null) && (0 < children.length)) ? ((RubyNode) children[0]) : null);
                this.arguments1_ = (((children != null) && (1 < children.length)) ? ((RubyNode) children[1]) : null);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                java.lang.Object pointerValue_ = this.arguments0_.execute(frameValue);
                java.lang.Object valueValue_ = this.arguments1_.execute(frameValue);
                // Bits 2-5 hold the pointer's accepted source types and bits 6-9 those of a long
                // value. The Bignum write matches on the class alone and uses no type bits.
                if (((state_0 & 0b11) != 0) /* is-active writeLong(long, long) || writeUnsignedLong(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100) >>> 2, pointerValue_)) {
                    long pointerValue__ = RubyTypesGen.asImplicitLong((state_0 & 0b111100) >>> 2, pointerValue_);
                    // This is tried before the Bignum path. A value that converts to a
                    // non-negative long therefore never reaches writeUnsignedLong.
                    if (((state_0 & 0b1) != 0 /* is-active writeLong(long, long) */) && RubyTypesGen.isImplicitLong((state_0 & 0b1111000000) >>> 6, valueValue_)) {
                        long valueValue__ = RubyTypesGen.asImplicitLong((state_0 & 0b1111000000) >>> 6, valueValue_);
                        // Only non-negative longs are written here. A negative long that is not a
                        // RubyBignum misses both writes and falls to the slow path.
                        if (valueValue__ >= 0) {
                            return writeLong(pointerValue__, valueValue__);
                        }
                    }
                    if (((state_0 & 0b10) != 0 /* is-active writeUnsignedLong(long, RubyBignum) */) && valueValue_ instanceof RubyBignum) {
                        RubyBignum valueValue__1 = ((RubyBignum) valueValue_);
                        return writeUnsignedLong(pointerValue__, valueValue__1);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(pointerValue_, valueValue_);
            }

            private java.lang.Object executeAndSpecialize(java.lang.Object pointerValue, java.lang.Object valueValue) {
                int state_0 = state_;
                int pointerValue__1 = RubyTypesGen.specializeImplicitLong(pointerValue);
                if (pointerValue__1 != 0) {
                    long pointerValue_1 = RubyTypesGen.asImplicitLong(pointerValue__1, pointerValue);
                    {
                        int valueValue__1_ = RubyTypesGen.specializeImplicitLong(valueValue);
                        if (valueValue__1_ != 0) {
                            long valueValue_1 = RubyTypesGen.asImplicitLong(valueValue__1_, valueValue);
                            // A negative long does not activate this write. If it is not a
                            // RubyBignum it also misses the write below, so it raises the
                            // exception.
                            if (valueValue_1 >= 0) {
                                this.state_ = state_0 = state_0 | ((pointerValue__1 << 2) | (valueValue__1_ << 6) | 0b1) /* add-active writeLong(long, long) */;
                                return writeLong(pointerValue_1, valueValue_1);
                            }
                        }
                    }
                    if (valueValue instanceof RubyBignum) {
                        RubyBignum valueValue_2 = ((RubyBignum) valueValue);
                        // No value type bits are added, because the value is used as a RubyBignum
                        // without conversion. Its range is not checked in this node.
                        this.state_ = state_0 = state_0 | (pointerValue__1 << 2) | 0b10 /* add-active writeUnsignedLong(long, RubyBignum) */;
                        return writeUnsignedLong(pointerValue_1, valueValue_2);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_ }, pointerValue, valueValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0 /* only-active writeLong(long, long) || writeUnsignedLong(long, RubyBignum) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single-active writeLong(long, long) || writeUnsignedLong(long, RubyBignum) */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }
}
