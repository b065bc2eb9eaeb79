package org.renvitia.extra.ffi;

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
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holds one node factory per PointerNodes operation. Each node specializes on its first call and
 * reuses that choice on later calls.
 */
@GeneratedBy(PointerNodes.class)
public final class PointerNodesFactory {

    @GeneratedBy(PointerNodes.PointerSetSizeNode.class)
    public static final class PointerSetSizeNodeFactory implements NodeFactory<PointerNodes.PointerSetSizeNode> {

        /**
         * One shared instance that holds no state. The private constructor keeps it the only one.
         */
        private static final PointerSetSizeNodeFactory POINTER_SET_SIZE_NODE_FACTORY_INSTANCE = new PointerSetSizeNodeFactory();

        private PointerSetSizeNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerSetSizeNode> getNodeClass() {
            return PointerNodes.PointerSetSizeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One RubyNode child per operand, in evaluation order: the pointer, then the size.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor shape is a single RubyNode array holding the children.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerSetSizeNode createNode(Object... arguments) {
            // Accepts exactly one argument, a RubyNode array or null. Anything else, including the
            // children passed as separate arguments, is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerSetSizeNode> getInstance() {
            return POINTER_SET_SIZE_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerSetSizeNode create(RubyNode[] arguments) {
            return new PointerNodesFactory.PointerSetSizeNodeFactory.PointerSetSizeNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerSetSizeNode.class)
        public static final class PointerSetSizeNodeGen extends PointerNodes.PointerSetSizeNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Bit 0 marks setSize active, and bits 1 to 4 store the implicit-long mask for the
             * second argument. Zero means no call has specialized yet.
             */
            @CompilationFinal private int state_;

            private PointerSetSizeNodeGen(RubyNode[] children) {
                // A null or short array leaves the missing children null, and execute dereferences
                // both, so a usable node needs at least two entries. Extra entries are ignored.
                this.arguments0_ = children != null && 0 < children.length ? children[0] : null;
                this.arguments1_ = children != null && 1 < children.length ? children[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once into a local, so every check in this call sees the same
                // value.
                final int state_ = this.state_;
                // Both children are evaluated in order before any type check, so their side
                // effects happen exactly once whichever path is taken.
                Object firstObject_ = this.arguments0_.execute(frameValue);
                Object secondObject_ = this.arguments1_.execute(frameValue);
                if ((state_ & 0b1) != 0 /* is-active setSize(RubyPointer, long) */ && firstObject_ instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstObject_;
                    // Bits 1 to 4 hold the implicit-long mask recorded on the first call, so only
                    // the conversion seen before is accepted here. Any other representation of the
                    // second argument falls through and respecializes.
                    if (RubyTypesGen.isImplicitLong((state_ & 0b11110) >>> 1, secondObject_)) {
                        long secondValue_ = RubyTypesGen.asImplicitLong((state_ & 0b11110) >>> 1, secondObject_);
                        return setSize(firstValue_, secondValue_);
                    }
                }
                // state_ is compilation-final and is about to change, so compiled code that
                // assumed the old value is invalidated and execution continues in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Passes the values already evaluated, so the children are not executed a second
                // time.
                return executeAndSpecialize(firstObject_, secondObject_);
            }

            private long executeAndSpecialize(Object firstValue, Object secondValue) {
                int state_ = this.state_;
                if (firstValue instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstValue;
                    int exclude = RubyTypesGen.specializeImplicitLong(secondValue);
                    // A zero mask means the second value has no implicit conversion to long. It
                    // then reaches the exception instead of activating the specialization.
                    if ((exclude != 0)) {
                        long secondValue_ = RubyTypesGen.asImplicitLong(exclude, secondValue);
                        // Stores the nonzero mask above bit 0, shifted by one so it cannot collide
                        // with the active flag. For example, a mask of 0b10 gives state_ 0b101,
                        // and execute reads it back as (0b101 & 0b11110) >>> 1 = 0b10. Only four
                        // bits are read back, so the mask must fit in them.
                        state_ = state_ | exclude << 1;
                        // State is written before setSize runs, so a call that re-enters this node
                        // already sees the specialization active. Bits are only ever OR'ed in,
                        // never cleared, so the node never returns to uninitialized.
                        this.state_ = state_ = state_ | 0b1 /* add-active setSize(RubyPointer, long) */;
                        return setSize(firstValue_, secondValue_);
                    }
                }
                // Reached when the first value is not a RubyPointer or the second has no implicit
                // long form. The exception carries the children and the values for the error
                // report, and state_ is left unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, firstValue, secondValue);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // Only bit 0 decides the cost, because the type bits above it are set together
                // with it and never alone.
                if ((state_ & 0b1) == 0 /* only-inactive setSize(RubyPointer, long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(PointerNodes.PointerIsAutoreleaseNode.class)
    public static final class PointerIsAutoreleaseNodeFactory implements NodeFactory<PointerNodes.PointerIsAutoreleaseNode> {

        private static final PointerIsAutoreleaseNodeFactory POINTER_IS_AUTORELEASE_NODE_FACTORY_INSTANCE = new PointerIsAutoreleaseNodeFactory();

        private PointerIsAutoreleaseNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerIsAutoreleaseNode> getNodeClass() {
            return PointerNodes.PointerIsAutoreleaseNode.class;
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
        public PointerNodes.PointerIsAutoreleaseNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerIsAutoreleaseNode> getInstance() {
            return POINTER_IS_AUTORELEASE_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerIsAutoreleaseNode create(RubyNode[] arguments) {
            return new PointerNodesFactory.PointerIsAutoreleaseNodeFactory.PointerIsAutoreleaseNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerIsAutoreleaseNode.class)
        public static final class PointerIsAutoreleaseNodeGen extends PointerNodes.PointerIsAutoreleaseNode {

            @Node.Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private PointerIsAutoreleaseNodeGen(RubyNode[] children) {
                this.arguments0_ = children != null && 0 < children.length ? children[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object firstObject_ = this.arguments0_.execute(frameValue);
                // Only bit 0 is ever set here, so any nonzero state means isAutorelease is active.
                if (state_ != 0 /* is-active isAutorelease(RubyPointer) */ && firstObject_ instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstObject_;
                    return isAutorelease(firstValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstObject_);
            }

            private boolean executeAndSpecialize(Object firstValue) {
                int state_ = this.state_;
                if (firstValue instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstValue;
                    // The flag is set before isAutorelease runs, so a re-entrant call takes the
                    // fast path.
                    this.state_ = state_ = state_ | 0b1 /* add-active isAutorelease(RubyPointer) */;
                    return isAutorelease(firstValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, firstValue);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0 /* only-inactive isAutorelease(RubyPointer) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(PointerNodes.PointerSetAutoreleaseNode.class)
    public static final class PointerSetAutoreleaseNodeFactory implements NodeFactory<PointerNodes.PointerSetAutoreleaseNode> {

        private static final PointerSetAutoreleaseNodeFactory POINTER_SET_AUTORELEASE_NODE_FACTORY_INSTANCE = new PointerSetAutoreleaseNodeFactory();

        private PointerSetAutoreleaseNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerSetAutoreleaseNode> getNodeClass() {
            return PointerNodes.PointerSetAutoreleaseNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The pointer comes first, then the boolean that selects enable or disable.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerSetAutoreleaseNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerSetAutoreleaseNode> getInstance() {
            return POINTER_SET_AUTORELEASE_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerSetAutoreleaseNode create(RubyNode[] arguments) {
            return new PointerNodesFactory.PointerSetAutoreleaseNodeFactory.PointerSetAutoreleaseNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerSetAutoreleaseNode.class)
        public static final class PointerSetAutoreleaseNodeGen extends PointerNodes.PointerSetAutoreleaseNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Bit 0 is set once a true argument has been seen and bit 1 once a false one has. Both
             * may be set at the same time.
             */
            @CompilationFinal private int state_;

            private PointerSetAutoreleaseNodeGen(RubyNode[] children) {
                this.arguments0_ = children != null && 0 < children.length ? children[0] : null;
                this.arguments1_ = children != null && 1 < children.length ? children[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object firstObject_ = this.arguments0_.execute(frameValue);
                Object secondObject_ = this.arguments1_.execute(frameValue);
                // Either specialization may be active, and the boolean value picks which one runs.
                // A value whose bit is not yet set goes to executeAndSpecialize, which adds that
                // bit.
                if (state_ != 0 /* is-active enableAutorelease(RubyPointer, boolean) || disableAutorelease(RubyPointer, boolean) */ && firstObject_ instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstObject_;
                    if (secondObject_ instanceof Boolean) {
                        boolean secondValue_ = (boolean) secondObject_;
                        if ((state_ & 0b1) != 0/* is-active enableAutorelease(RubyPointer, boolean) */ && secondValue_ == true) {
                            return enableAutorelease(firstValue_, secondValue_);
                        } else if ((state_ & 0b10) != 0/* is-active disableAutorelease(RubyPointer, boolean) */ && secondValue_ == false) {
                            return disableAutorelease(firstValue_, secondValue_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstObject_, secondObject_);
            }

            private boolean executeAndSpecialize(Object firstValue, Object secondValue) {
                int state_ = this.state_;
                if (firstValue instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstValue;
                    if (secondValue instanceof Boolean) {
                        boolean secondValue_ = (boolean) secondValue;
                        // A Boolean is always true or false, so once both argument types match,
                        // one of these branches always runs.
                        if (secondValue_ == true) {
                            this.state_ = state_ = state_ | 0b1 /* add-active enableAutorelease(RubyPointer, boolean) */;
                            return enableAutorelease(firstValue_, secondValue_);
                        } else if (secondValue_ == false) {
                            this.state_ = state_ = state_ | 0b10 /* add-active disableAutorelease(RubyPointer, boolean) */;
                            return disableAutorelease(firstValue_, secondValue_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, firstValue, secondValue);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0 /* only-inactive enableAutorelease(RubyPointer, boolean) || disableAutorelease(RubyPointer, boolean) */) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state_ & (state_ - 1)) == 0 /* is-single-active enableAutorelease(RubyPointer, boolean) || disableAutorelease(RubyPointer, boolean) */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(PointerNodes.PointerMallocPrimitiveNode.class)
    public static final class PointerMallocPrimitiveNodeFactory implements NodeFactory<PointerNodes.PointerMallocPrimitiveNode> {

        private static final PointerMallocPrimitiveNodeFactory POINTER_MALLOC_PRIMITIVE_NODE_FACTORY_INSTANCE = new PointerMallocPrimitiveNodeFactory();

        private PointerMallocPrimitiveNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerMallocPrimitiveNode> getNodeClass() {
            return PointerNodes.PointerMallocPrimitiveNode.class;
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
        public PointerNodes.PointerMallocPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerMallocPrimitiveNode> getInstance() {
            return POINTER_MALLOC_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerMallocPrimitiveNode create(RubyNode[] arguments) {
            return new PointerNodesFactory.PointerMallocPrimitiveNodeFactory.PointerMallocPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerMallocPrimitiveNode.class)
        public static final class PointerMallocPrimitiveNodeGen extends PointerNodes.PointerMallocPrimitiveNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Same layout as setSize: bit 0 marks malloc active and bits 1 to 4 hold the recorded
             * implicit-long mask.
             */
            @CompilationFinal private int state_;

            private PointerMallocPrimitiveNodeGen(RubyNode[] children) {
                this.arguments0_ = children != null && 0 < children.length ? children[0] : null;
                this.arguments1_ = children != null && 1 < children.length ? children[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state_ = this.state_;
                Object firstObject_ = this.arguments0_.execute(frameValue);
                Object secondObject_ = this.arguments1_.execute(frameValue);
                if ((state_ & 0b1) != 0 /* is-active malloc(RubyPointer, long) */ && firstObject_ instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstObject_;
                    if (RubyTypesGen.isImplicitLong((state_ & 0b11110) >>> 1, secondObject_)) {
                        long secondValue_ = RubyTypesGen.asImplicitLong((state_ & 0b11110) >>> 1, secondObject_);
                        return malloc(firstValue_, secondValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstObject_, secondObject_);
            }

            private RubyPointer executeAndSpecialize(Object firstValue, Object secondValue) {
                int state_ = this.state_;
                if (firstValue instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstValue;
                    int exclude = RubyTypesGen.specializeImplicitLong(secondValue);
                    if ((exclude != 0)) {
                        long secondValue_ = RubyTypesGen.asImplicitLong(exclude, secondValue);
                        // The same shift by one as in setSize keeps the mask clear of the active
                        // flag in bit 0.
                        state_ = state_ | exclude << 1;
                        this.state_ = state_ = state_ | 0b1 /* add-active malloc(RubyPointer, long) */;
                        return malloc(firstValue_, secondValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, firstValue, secondValue);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* only-inactive malloc(RubyPointer, long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(PointerNodes.PointerFreeNode.class)
    public static final class PointerFreeNodeFactory implements NodeFactory<PointerNodes.PointerFreeNode> {

        private static final PointerFreeNodeFactory POINTER_FREE_NODE_FACTORY_INSTANCE = new PointerFreeNodeFactory();

        private PointerFreeNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerFreeNode> getNodeClass() {
            return PointerNodes.PointerFreeNode.class;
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
        public PointerNodes.PointerFreeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerFreeNode> getInstance() {
            return POINTER_FREE_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerFreeNode create(RubyNode[] arguments) {
            return new PointerNodesFactory.PointerFreeNodeFactory.PointerFreeNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerFreeNode.class)
        public static final class PointerFreeNodeGen extends PointerNodes.PointerFreeNode {

            @Node.Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private PointerFreeNodeGen(RubyNode[] children) {
                this.arguments0_ = children != null && 0 < children.length ? children[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object firstObject_ = this.arguments0_.execute(frameValue);
                // Any nonzero state means free is active. A non-RubyPointer argument still goes to
                // executeAndSpecialize and throws there.
                if (state_ != 0 /* is-active free(RubyPointer) */ && firstObject_ instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstObject_;
                    return free(firstValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstObject_);
            }

            private RubyPointer executeAndSpecialize(Object firstValue) {
                int state_ = this.state_;
                if (firstValue instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstValue;
                    // Set before free runs. A later call with a non-RubyPointer argument does not
                    // clear this bit.
                    this.state_ = state_ = state_ | 0b1 /* add-active free(RubyPointer) */;
                    return free(firstValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, firstValue);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0 /* only-inactive free(RubyPointer) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

}
