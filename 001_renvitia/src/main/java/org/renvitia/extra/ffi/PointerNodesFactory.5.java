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
import org.renvitia.extra.ffi.PointerNodes.PointerReadIntNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadLongNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadShortNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadUIntNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadULongNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadUShortNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holds one node factory per pointer read: signed and unsigned short, int and long. Each factory
 * builds a node with a single child, whose value must convert implicitly to long before the read
 * runs.
 */
@GeneratedBy(PointerNodes.class)
public final class PointerNodesFactory {

    /**
     * Factory for the signed short read. A single shared instance is exposed through getInstance,
     * and the private constructor keeps it the only one.
     */
    @GeneratedBy(PointerNodes.PointerReadShortNode.class)
    public static final class PointerReadShortNodeFactory implements NodeFactory<PointerReadShortNode> {

        private PointerReadShortNodeFactory() {
        }

        @Override
        public PointerReadShortNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode array or null. Any other shape,
            // including zero or two arguments, throws IllegalArgumentException. A null array is
            // passed on to the node constructor and leaves the child unset.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }

            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<PointerReadShortNode> getNodeClass() {
            return PointerReadShortNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One creation signature taking a RubyNode array, matching what createNode accepts.
            return Arrays.asList(
                            Arrays.<Class<?>> asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node executes one child, whose value is handed to the read.
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        public static NodeFactory<PointerReadShortNode> getInstance() {
            return POINTER_READ_SHORT_NODE_FACTORY_INSTANCE;
        }

        public static PointerReadShortNode create(RubyNode[] arguments) {
            // Both createNode and outside callers come through here, since the node class has only
            // a private constructor.
            return new PointerReadShortNodeGen(arguments);
        }

        private static final PointerReadShortNodeFactory POINTER_READ_SHORT_NODE_FACTORY_INSTANCE = new PointerReadShortNodeFactory();

        @GeneratedBy(PointerNodes.PointerReadShortNode.class)
        public static final class PointerReadShortNodeGen extends PointerReadShortNode {

            @Child private RubyNode arguments0_;
            /**
             * Bit 0 marks the readShortSigned(long) specialization as active. Bits 1 to 4 hold the
             * implicit-cast codes returned by RubyTypesGen.specializeImplicitLong, shifted left by
             * one. Bits are only ever set, never cleared. The field is compilation-final, so
             * compiled code treats it as a constant and any write must first invalidate that code.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerReadShortNodeGen(RubyNode[] arguments) {
                // Only the first element becomes the child, and any further elements are ignored.
                // With a null or empty array the child stays null, and execute dereferences it
                // unchecked, so callers must pass at least one node.
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child is evaluated once, before the state check, so the same value serves
                // both the fast path and specialization. Evaluating it a second time could repeat
                // its side effects.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The fast path is taken only when the specialization is active and the value
                // matches a cast code already recorded in bits 1 to 4. For example, a state of
                // 0b101 gives (0b101 & 0b11110) >>> 1 = 0b10, the code stored by an earlier
                // specialization.
                if ((state & 0b1) != 0 /* is-active readShortSigned(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    return readShortSigned(arguments0Value__);
                }
                // Any other value leaves compiled code here, because executeAndSpecialize writes
                // state_ and code compiled against the old state must be discarded first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int longCast0;
                // A zero code means no implicit conversion to long exists for this value.
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    // The new cast code is ORed into the codes already present. A node that has
                    // seen two kinds of value then accepts both on the fast path.
                    state = state | (longCast0 << 1);
                    // state_ is written before the read runs, so the recorded state stays even if
                    // the read throws.
                    state_ = state = state | 0b1 /* add-active readShortSigned(long) */;
                    return readShortSigned(arguments0Value_);
                } else {
                    // The state is left unchanged here, so a later call with a convertible value
                    // can still specialize. The exception carries the child node and the rejected
                    // value.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, arguments0Value);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // There is only one specialization, so the node is either uninitialized or
                // monomorphic and never reports itself as polymorphic.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for the unsigned short read. createNode, the signatures, the child handling and the
     * state_ layout are the same as in PointerReadShortNodeFactory; only the read method differs.
     */
    @GeneratedBy(PointerNodes.PointerReadUShortNode.class)
    public static final class PointerReadUShortNodeFactory implements NodeFactory<PointerReadUShortNode> {

        private PointerReadUShortNodeFactory() {
        }

        @Override
        public PointerReadUShortNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }

            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<PointerReadUShortNode> getNodeClass() {
            return PointerReadUShortNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.<Class<?>> asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        public static NodeFactory<PointerReadUShortNode> getInstance() {
            return POINTER_READ_U_SHORT_NODE_FACTORY_INSTANCE;
        }

        public static PointerReadUShortNode create(RubyNode[] arguments) {
            return new PointerReadUShortNodeGen(arguments);
        }

        private static final PointerReadUShortNodeFactory POINTER_READ_U_SHORT_NODE_FACTORY_INSTANCE = new PointerReadUShortNodeFactory();

        @GeneratedBy(PointerNodes.PointerReadUShortNode.class)
        public static final class PointerReadUShortNodeGen extends PointerReadUShortNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerReadUShortNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Same bit layout as the signed short node: bit 0 is the active flag, and bits 1
                // to 4 are the accepted cast codes.
                if ((state & 0b1) != 0 /* is-active readShortUnsigned(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    return readShortUnsigned(arguments0Value__);
                }
                // Invalidation has to precede the state_ write in executeAndSpecialize.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    state = state | (longCast0 << 1);
                    state_ = state = state | 0b1 /* add-active readShortUnsigned(long) */;
                    return readShortUnsigned(arguments0Value_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, arguments0Value);
                }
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
     * Factory for the signed int read, built the same way as the short factories.
     */
    @GeneratedBy(PointerNodes.PointerReadIntNode.class)
    public static final class PointerReadIntNodeFactory implements NodeFactory<PointerReadIntNode> {

        private PointerReadIntNodeFactory() {
        }

        @Override
        public PointerReadIntNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }

            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<PointerReadIntNode> getNodeClass() {
            return PointerReadIntNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.<Class<?>> asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        public static NodeFactory<PointerReadIntNode> getInstance() {
            return POINTER_READ_INT_NODE_FACTORY_INSTANCE;
        }

        public static PointerReadIntNode create(RubyNode[] arguments) {
            return new PointerReadIntNodeGen(arguments);
        }

        private static final PointerReadIntNodeFactory POINTER_READ_INT_NODE_FACTORY_INSTANCE = new PointerReadIntNodeFactory();

        @GeneratedBy(PointerNodes.PointerReadIntNode.class)
        public static final class PointerReadIntNodeGen extends PointerReadIntNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerReadIntNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path under the same rule: the specialization is active and the value
                // matches a recorded cast code.
                if ((state & 0b1) != 0 /* is-active readIntSigned(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    return readIntSigned(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    state = state | (longCast0 << 1);
                    state_ = state = state | 0b1 /* add-active readIntSigned(long) */;
                    return readIntSigned(arguments0Value_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, arguments0Value);
                }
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
     * Factory for the unsigned int read, built the same way as the other factories.
     */
    @GeneratedBy(PointerNodes.PointerReadUIntNode.class)
    public static final class PointerReadUIntNodeFactory implements NodeFactory<PointerReadUIntNode> {

        private PointerReadUIntNodeFactory() {
        }

        @Override
        public PointerReadUIntNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }

            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<PointerReadUIntNode> getNodeClass() {
            return PointerReadUIntNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.<Class<?>> asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        public static NodeFactory<PointerReadUIntNode> getInstance() {
            return POINTER_READ_U_INT_NODE_FACTORY_INSTANCE;
        }

        public static PointerReadUIntNode create(RubyNode[] arguments) {
            return new PointerReadUIntNodeGen(arguments);
        }

        private static final PointerReadUIntNodeFactory POINTER_READ_U_INT_NODE_FACTORY_INSTANCE = new PointerReadUIntNodeFactory();

        @GeneratedBy(PointerNodes.PointerReadUIntNode.class)
        public static final class PointerReadUIntNodeGen extends PointerReadUIntNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerReadUIntNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active readIntUnsigned(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    return readIntUnsigned(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Unlike the short and signed int nodes, this path declares a long result, so
             * readIntUnsigned's value comes back as a long.
             */
            private long executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    state = state | (longCast0 << 1);
                    state_ = state = state | 0b1 /* add-active readIntUnsigned(long) */;
                    return readIntUnsigned(arguments0Value_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, arguments0Value);
                }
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
     * Factory for the signed long read, built the same way as the other factories.
     */
    @GeneratedBy(PointerNodes.PointerReadLongNode.class)
    public static final class PointerReadLongNodeFactory implements NodeFactory<PointerReadLongNode> {

        private PointerReadLongNodeFactory() {
        }

        @Override
        public PointerReadLongNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }

            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<PointerReadLongNode> getNodeClass() {
            return PointerReadLongNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.<Class<?>> asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        public static NodeFactory<PointerReadLongNode> getInstance() {
            return POINTER_READ_LONG_NODE_FACTORY_INSTANCE;
        }

        public static PointerReadLongNode create(RubyNode[] arguments) {
            return new PointerReadLongNodeGen(arguments);
        }

        private static final PointerReadLongNodeFactory POINTER_READ_LONG_NODE_FACTORY_INSTANCE = new PointerReadLongNodeFactory();

        @GeneratedBy(PointerNodes.PointerReadLongNode.class)
        public static final class PointerReadLongNodeGen extends PointerReadLongNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerReadLongNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active readLongSigned(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    return readLongSigned(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * This path also declares a long result, which readLongSigned's value is returned as.
             */
            private long executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    state = state | (longCast0 << 1);
                    state_ = state = state | 0b1 /* add-active readLongSigned(long) */;
                    return readLongSigned(arguments0Value_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, arguments0Value);
                }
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
     * Factory for the unsigned long read, built the same way as the other factories.
     */
    @GeneratedBy(PointerNodes.PointerReadULongNode.class)
    public static final class PointerReadULongNodeFactory implements NodeFactory<PointerReadULongNode> {

        private PointerReadULongNodeFactory() {
        }

        @Override
        public PointerReadULongNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }

            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<PointerReadULongNode> getNodeClass() {
            return PointerReadULongNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.<Class<?>> asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        public static NodeFactory<PointerReadULongNode> getInstance() {
            return POINTER_READ_U_LONG_NODE_FACTORY_INSTANCE;
        }

        public static PointerReadULongNode create(RubyNode[] arguments) {
            return new PointerReadULongNodeGen(arguments);
        }

        private static final PointerReadULongNodeFactory POINTER_READ_U_LONG_NODE_FACTORY_INSTANCE = new PointerReadULongNodeFactory();

        @GeneratedBy(PointerNodes.PointerReadULongNode.class)
        public static final class PointerReadULongNodeGen extends PointerReadULongNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerReadULongNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active readLongUnsigned(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    return readLongUnsigned(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * This path declares an Object result, so readLongUnsigned's value is passed back
             * without being narrowed to a primitive.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    state = state | (longCast0 << 1);
                    state_ = state = state | 0b1 /* add-active readLongUnsigned(long) */;
                    // As in the other nodes, the state is stored before the read, and any second
                    // value kind only adds its cast code.
                    return readLongUnsigned(arguments0Value_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, arguments0Value);
                }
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
