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
 * Node factories for the pointer write nodes. Each one evaluates two children, coerces the first
 * to a long and the second to an int, and dispatches on the int's range.
 */
@GeneratedBy(PointerNodes.class)
public final class PointerNodesFactory {

    @GeneratedBy(PointerNodes.PointerWriteUCharNode.class)
    public static final class PointerWriteUCharNodeFactory implements NodeFactory<PointerNodes.PointerWriteUCharNode> {

        private PointerWriteUCharNodeFactory() {
        }

        @Override
        public PointerNodes.PointerWriteUCharNode createNode(Object... arguments) {
            // Accepts exactly one argument, a RubyNode[] or null. Any other shape throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerWriteUCharNode> getNodeClass() {
            return PointerNodes.PointerWriteUCharNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes, executed in this order: the first becomes the long operand and the
            // second the int operand.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<PointerNodes.PointerWriteUCharNode> getInstance() {
            return POINTER_WRITE_U_CHAR_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerWriteUCharNode create(RubyNode[] arguments) {
            return new PointerWriteUCharNodeGen(arguments);
        }

        /**
         * Single shared instance returned by getInstance. The private constructor keeps it the
         * only one.
         */
        private static final PointerWriteUCharNodeFactory POINTER_WRITE_U_CHAR_NODE_FACTORY_INSTANCE = new PointerWriteUCharNodeFactory();

        @GeneratedBy(PointerNodes.PointerWriteUCharNode.class)
        public static final class PointerWriteUCharNodeGen extends PointerNodes.PointerWriteUCharNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit 0 enables writeChar and bit 1 enables writeUnsignedChar. Bits 2-5 (mask 60) hold
             * the implicit-long type code for the first value, and bits 6-8 (mask 448) hold the
             * implicit-int code for the second. For example, 60 >>> 2 leaves a 4-bit code and 448
             * >>> 6 leaves a 3-bit code.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * A null or shorter array leaves the missing children null. Extra elements beyond two
             * are ignored.
             */
            private PointerWriteUCharNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length
                        ? arguments[0]
                        : null;
                this.arguments1_ = arguments != null && 1 < arguments.length
                        ? arguments[1]
                        : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children are evaluated before any state check, exactly once per call, on
                // both the fast and slow paths.
                Object arg0Value_ = arguments0_.execute(frameValue);
                Object arg1Value_ = arguments1_.execute(frameValue);
                // Fast path. It is taken only if some write path is enabled and both values still
                // match the type codes recorded earlier. Any mismatch falls through and
                // respecializes.
                if ((state & 3) != 0) {
                    if (RubyTypesGen.isImplicitLong((state & 60) >>> 2, arg0Value_)) {
                        long arg0Value = RubyTypesGen.asImplicitLong((state & 60) >>> 2, arg0Value_);
                        if (RubyTypesGen.isImplicitInteger((state & 448) >>> 6, arg1Value_)) {
                            int arg1Value = RubyTypesGen.asImplicitInteger((state & 448) >>> 6, arg1Value_);
                            // 0..127 goes to writeChar and 128..255 goes to writeUnsignedChar.
                            // Negative values and values of 256 or more match neither path.
                            if ((state & 1) != 0 && 0 <= arg1Value && arg1Value <= 127) {
                                return writeChar(arg0Value, arg1Value);
                            } else if ((state & 2) != 0 && arg1Value > 127 && arg1Value < 256) {
                                return writeUnsignedChar(arg0Value, arg1Value);
                            }
                        }
                    }
                }
                // state_ is compilation-final, so compiled code must be invalidated before
                // executeAndSpecialize changes it. Otherwise that code would keep running with the
                // old bits.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Pass the already computed values so the children are not executed a second time.
                return executeAndSpecialize(arg0Value_, arg1Value_);
            }

            private Object executeAndSpecialize(Object arg0Value, Object arg1Value) {
                // Start from the current state_ so that bits set on earlier calls are kept. A node
                // that has seen both ranges ends up with bits 0 and 1 set.
                int state = state_;
                {
                    int next_;
                    if ((next_ = RubyTypesGen.specializeImplicitLong(arg0Value)) != 0) {
                        long arg0Value_ = RubyTypesGen.asImplicitLong(next_, arg0Value);
                        {
                            int next1_;
                            if ((next1_ = RubyTypesGen.specializeImplicitInteger(arg1Value)) != 0) {
                                int arg1Value_ = RubyTypesGen.asImplicitInteger(next1_, arg1Value);
                                if (0 <= arg1Value_ && arg1Value_ <= 127) {
                                    // Type codes are OR-ed in, so each new source type widens the
                                    // set that the fast path accepts rather than replacing it.
                                    state |= next_ << 2;
                                    state |= next1_ << 6;
                                    // The type codes and the enable bit are stored in a single
                                    // write to state_, so the fast path never sees an enable bit
                                    // without its type codes.
                                    this.state_ = state = state | 1;
                                    return writeChar(arg0Value_, arg1Value_);
                                } else if (arg1Value_ > 127 && arg1Value_ < 256) {
                                    state |= next_ << 2;
                                    state |= next1_ << 6;
                                    this.state_ = state = state | 2;
                                    return writeUnsignedChar(arg0Value_, arg1Value_);
                                }
                            }
                        }
                    }
                }
                // Reached when either value cannot be coerced or the int lies outside every
                // guarded range. The exception carries both children and both values.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arg0Value, arg1Value});
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 3) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 3 & (state & 3) - 1) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    @GeneratedBy(PointerNodes.PointerWriteShortNode.class)
    public static final class PointerWriteShortNodeFactory implements NodeFactory<PointerNodes.PointerWriteShortNode> {

        private PointerWriteShortNodeFactory() {
        }

        @Override
        public PointerNodes.PointerWriteShortNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerWriteShortNode> getNodeClass() {
            return PointerNodes.PointerWriteShortNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<PointerNodes.PointerWriteShortNode> getInstance() {
            return POINTER_WRITE_SHORT_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerWriteShortNode create(RubyNode[] arguments) {
            return new PointerWriteShortNodeGen(arguments);
        }

        private static final PointerWriteShortNodeFactory POINTER_WRITE_SHORT_NODE_FACTORY_INSTANCE = new PointerWriteShortNodeFactory();

        @GeneratedBy(PointerNodes.PointerWriteShortNode.class)
        public static final class PointerWriteShortNodeGen extends PointerNodes.PointerWriteShortNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit 0 enables writeShort. Bits 1-4 (mask 30) hold the implicit-long code for the
             * first value, and bits 5-7 (mask 224) hold the implicit-int code for the second.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerWriteShortNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length
                        ? arguments[0]
                        : null;
                this.arguments1_ = arguments != null && 1 < arguments.length
                        ? arguments[1]
                        : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arg0Value_ = arguments0_.execute(frameValue);
                Object arg1Value_ = arguments1_.execute(frameValue);
                if ((state & 1) != 0) {
                    if (RubyTypesGen.isImplicitLong((state & 30) >>> 1, arg0Value_)) {
                        long arg0Value = RubyTypesGen.asImplicitLong((state & 30) >>> 1, arg0Value_);
                        if (RubyTypesGen.isImplicitInteger((state & 224) >>> 5, arg1Value_)) {
                            int arg1Value = RubyTypesGen.asImplicitInteger((state & 224) >>> 5, arg1Value_);
                            // Only values from -32768 to 32767 are written. Anything else
                            // respecializes and then throws.
                            if (-32768 <= arg1Value && arg1Value <= 32767) {
                                return writeShort(arg0Value, arg1Value);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value_, arg1Value_);
            }

            private Object executeAndSpecialize(Object arg0Value, Object arg1Value) {
                int state = state_;
                {
                    int next_;
                    if ((next_ = RubyTypesGen.specializeImplicitLong(arg0Value)) != 0) {
                        long arg0Value_ = RubyTypesGen.asImplicitLong(next_, arg0Value);
                        {
                            int next1_;
                            if ((next1_ = RubyTypesGen.specializeImplicitInteger(arg1Value)) != 0) {
                                int arg1Value_ = RubyTypesGen.asImplicitInteger(next1_, arg1Value);
                                // The same range as the fast path, so a value accepted here is
                                // also accepted on later fast-path calls.
                                if (-32768 <= arg1Value_ && arg1Value_ <= 32767) {
                                    state |= next_ << 1;
                                    state |= next1_ << 5;
                                    this.state_ = state = state | 1;
                                    return writeShort(arg0Value_, arg1Value_);
                                }
                            }
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arg0Value, arg1Value});
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // This node has one write path, so it is either uninitialized or monomorphic.
                if ((state & 1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(PointerNodes.PointerWriteUShortNode.class)
    public static final class PointerWriteUShortNodeFactory implements NodeFactory<PointerNodes.PointerWriteUShortNode> {

        private PointerWriteUShortNodeFactory() {
        }

        @Override
        public PointerNodes.PointerWriteUShortNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerWriteUShortNode> getNodeClass() {
            return PointerNodes.PointerWriteUShortNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<PointerNodes.PointerWriteUShortNode> getInstance() {
            return POINTER_WRITE_U_SHORT_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerWriteUShortNode create(RubyNode[] arguments) {
            return new PointerWriteUShortNodeGen(arguments);
        }

        private static final PointerWriteUShortNodeFactory POINTER_WRITE_U_SHORT_NODE_FACTORY_INSTANCE = new PointerWriteUShortNodeFactory();

        @GeneratedBy(PointerNodes.PointerWriteUShortNode.class)
        public static final class PointerWriteUShortNodeGen extends PointerNodes.PointerWriteUShortNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Same layout as the char node. Bit 0 enables writeShort, bit 1 enables
             * writeUnsignedSort, bits 2-5 hold the long code and bits 6-8 hold the int code.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerWriteUShortNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length
                        ? arguments[0]
                        : null;
                this.arguments1_ = arguments != null && 1 < arguments.length
                        ? arguments[1]
                        : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arg0Value_ = arguments0_.execute(frameValue);
                Object arg1Value_ = arguments1_.execute(frameValue);
                if ((state & 3) != 0) {
                    if (RubyTypesGen.isImplicitLong((state & 60) >>> 2, arg0Value_)) {
                        long arg0Value = RubyTypesGen.asImplicitLong((state & 60) >>> 2, arg0Value_);
                        if (RubyTypesGen.isImplicitInteger((state & 448) >>> 6, arg1Value_)) {
                            int arg1Value = RubyTypesGen.asImplicitInteger((state & 448) >>> 6, arg1Value_);
                            // 0..32767 goes through writeShort and 32768..65535 through
                            // writeUnsignedSort. Negative values and values of 65536 or more match
                            // neither path.
                            if ((state & 1) != 0 && 0 <= arg1Value && arg1Value <= 32767) {
                                return writeShort(arg0Value, arg1Value);
                            } else if ((state & 2) != 0 && arg1Value > 32767 && arg1Value < 65536) {
                                return writeUnsignedSort(arg0Value, arg1Value);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value_, arg1Value_);
            }

            private Object executeAndSpecialize(Object arg0Value, Object arg1Value) {
                int state = state_;
                {
                    int next_;
                    if ((next_ = RubyTypesGen.specializeImplicitLong(arg0Value)) != 0) {
                        long arg0Value_ = RubyTypesGen.asImplicitLong(next_, arg0Value);
                        {
                            int next1_;
                            if ((next1_ = RubyTypesGen.specializeImplicitInteger(arg1Value)) != 0) {
                                int arg1Value_ = RubyTypesGen.asImplicitInteger(next1_, arg1Value);
                                // The ranges must stay identical to the fast-path guards.
                                // Otherwise a value accepted here would fail the fast path on
                                // every call and respecialize each time.
                                if (0 <= arg1Value_ && arg1Value_ <= 32767) {
                                    state |= next_ << 2;
                                    state |= next1_ << 6;
                                    this.state_ = state = state | 1;
                                    return writeShort(arg0Value_, arg1Value_);
                                } else if (arg1Value_ > 32767 && arg1Value_ < 65536) {
                                    state |= next_ << 2;
                                    state |= next1_ << 6;
                                    this.state_ = state = state | 2;
                                    return writeUnsignedSort(arg0Value_, arg1Value_);
                                }
                            }
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arg0Value, arg1Value});
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 3) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 3 & (state & 3) - 1) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    @GeneratedBy(PointerNodes.PointerWriteIntNode.class)
    public static final class PointerWriteIntNodeFactory implements NodeFactory<PointerNodes.PointerWriteIntNode> {

        private PointerWriteIntNodeFactory() {
        }

        @Override
        public PointerNodes.PointerWriteIntNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerWriteIntNode> getNodeClass() {
            return PointerNodes.PointerWriteIntNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<PointerNodes.PointerWriteIntNode> getInstance() {
            return POINTER_WRITE_INT_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerWriteIntNode create(RubyNode[] arguments) {
            return new PointerWriteIntNodeGen(arguments);
        }

        private static final PointerWriteIntNodeFactory POINTER_WRITE_INT_NODE_FACTORY_INSTANCE = new PointerWriteIntNodeFactory();

        @GeneratedBy(PointerNodes.PointerWriteIntNode.class)
        public static final class PointerWriteIntNodeGen extends PointerNodes.PointerWriteIntNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit 0 enables writeInt. Bits 1-4 (mask 30) hold the long code and bits 5-7 (mask
             * 224) hold the int code.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerWriteIntNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length
                        ? arguments[0]
                        : null;
                this.arguments1_ = arguments != null && 1 < arguments.length
                        ? arguments[1]
                        : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arg0Value_ = arguments0_.execute(frameValue);
                Object arg1Value_ = arguments1_.execute(frameValue);
                if ((state & 1) != 0) {
                    if (RubyTypesGen.isImplicitLong((state & 30) >>> 1, arg0Value_)) {
                        long arg0Value = RubyTypesGen.asImplicitLong((state & 30) >>> 1, arg0Value_);
                        if (RubyTypesGen.isImplicitInteger((state & 224) >>> 5, arg1Value_)) {
                            int arg1Value = RubyTypesGen.asImplicitInteger((state & 224) >>> 5, arg1Value_);
                            // There is no range guard, because every int coerced from the second
                            // value is written.
                            return writeInt(arg0Value, arg1Value);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value_, arg1Value_);
            }

            private Object executeAndSpecialize(Object arg0Value, Object arg1Value) {
                int state = state_;
                {
                    int next_;
                    if ((next_ = RubyTypesGen.specializeImplicitLong(arg0Value)) != 0) {
                        long arg0Value_ = RubyTypesGen.asImplicitLong(next_, arg0Value);
                        {
                            int next1_;
                            if ((next1_ = RubyTypesGen.specializeImplicitInteger(arg1Value)) != 0) {
                                int arg1Value_ = RubyTypesGen.asImplicitInteger(next1_, arg1Value);
                                // Only a failed long or int coercion reaches the exception. There
                                // are no value-range cases for this node.
                                state |= next_ << 1;
                                state |= next1_ << 5;
                                this.state_ = state = state | 1;
                                return writeInt(arg0Value_, arg1Value_);
                            }
                        }
                    }
                }
                // Thrown only when one of the two values cannot be coerced to its implicit type.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arg0Value, arg1Value});
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

}
