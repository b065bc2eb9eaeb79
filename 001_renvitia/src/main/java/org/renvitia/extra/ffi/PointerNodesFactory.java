package org.renvitia.extra.ffi;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holds one shared factory per pointer node. Each factory builds a node subclass whose state_ bits
 * record which specialization has been seen.
 */
@GeneratedBy(PointerNodes.class)
public final class PointerNodesFactory {

    // Factories for every pointer node, in registration order.
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        // Arrays.asList returns a fixed-size list backed by this array, so callers cannot add or
        // remove factories through it.
        return Arrays.asList(new NodeFactory[]{AllocateNodeFactory.getInstance(),
                PointerFindTypeSizePrimitiveNodeFactory.getInstance(), PointerSetAddressNodeFactory.getInstance(),
                PointerAddressNodeFactory.getInstance(), PointerSizeNodeFactory.getInstance(),
                PointerSetSizeNodeFactory.getInstance(), PointerIsAutoreleaseNodeFactory.getInstance(),
                PointerSetAutoreleaseNodeFactory.getInstance(), PointerMallocPrimitiveNodeFactory.getInstance(),
                PointerFreeNodeFactory.getInstance(), PointerClearNodeFactory.getInstance(),
                PointerCopyMemoryNodeFactory.getInstance(), PointerReadStringToNullNodeFactory.getInstance(),
                PointerReadBytesNodeFactory.getInstance(), PointerWriteBytesNodeFactory.getInstance(),
                PointerReadCharNodeFactory.getInstance(), PointerReadUCharNodeFactory.getInstance(),
                PointerReadShortNodeFactory.getInstance(), PointerReadUShortNodeFactory.getInstance(),
                PointerReadIntNodeFactory.getInstance(), PointerReadUIntNodeFactory.getInstance(),
                PointerReadLongNodeFactory.getInstance(), PointerReadULongNodeFactory.getInstance(),
                PointerReadFloatNodeFactory.getInstance(), PointerReadDoubleNodeFactory.getInstance(),
                PointerReadPointerNodeFactory.getInstance(), PointerWriteCharNodeFactory.getInstance(),
                PointerWriteUCharNodeFactory.getInstance(), PointerWriteShortNodeFactory.getInstance(),
                PointerWriteUShortNodeFactory.getInstance(), PointerWriteIntNodeFactory.getInstance(),
                PointerWriteUIntNodeFactory.getInstance(), PointerWriteLongNodeFactory.getInstance(),
                PointerWriteULongNodeFactory.getInstance(), PointerWriteFloatNodeFactory.getInstance(),
                PointerWriteDoubleNodeFactory.getInstance(), PointerWritePointerNodeFactory.getInstance(),
                PointerRawMallocPrimitiveNodeFactory.getInstance(), PointerRawReallocPrimitiveNodeFactory.getInstance(),
                PointerRawFreePrimitiveNodeFactory.getInstance()});
    }

    @GeneratedBy(PointerNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<PointerNodes.AllocateNode> {

        private AllocateNodeFactory() {
        }

        @Override
        public Class<PointerNodes.AllocateNode> getNodeClass() {
            return PointerNodes.AllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public PointerNodes.AllocateNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode. Any other count or type
            // throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * The private constructor makes getInstance the only way to reach this factory, so every
         * caller shares this one object.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        /**
         * The operand may be null here. The node then throws on its first execute rather than at
         * construction.
         */
        public static PointerNodes.AllocateNode create(RubyNode operand) {
            return new AllocateNodeGen(operand);
        }

        @GeneratedBy(PointerNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends PointerNodes.AllocateNode {

            @Node.Child private RubyNode operand_;

            /**
             * Volatile because the slow path writes it under the node lock while other threads
             * read it on the fast path without locking. Bit 0 means allocate(RubyClass,
             * RubyLanguage) is active.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private AllocateNodeGen(RubyNode operand) {
                this.operand_ = operand;
            }

            @Override
            public RubyNode getOperand() {
                return operand_;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child runs exactly once per call, before the state check, so the fast path
                // and the slow path both work on the same value.
                Object operandValue_ = this.operand_.execute(frameValue);
                // Fast path: taken only once allocate has been specialized and the operand is
                // still a RubyClass. Anything else falls through to the slow path.
                if ((state & 0b1) != 0 /* is-state_0 allocate(RubyClass, RubyLanguage) */ && operandValue_ instanceof RubyClass) {
                    RubyClass operandValue__ = (RubyClass) operandValue_;

                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                    return allocate(operandValue__, language__);
                }
                // Any miss, including the first call when state is 0, drops compiled code before
                // specializing, because state_ is compilation-final and is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            private RubyPointer executeAndSpecialize(Object operandValue) {
                Lock lock = getLock();
                // hasLock starts true because lock() follows at once. If anything throws before
                // the explicit unlock below, the finally block still releases the lock.
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    if (operandValue instanceof RubyClass) {
                        RubyClass operandValue_ = (RubyClass) operandValue;
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        if (rubyLanguageReference__ == null) {
                            // The language reference is looked up once and cached. It is stored
                            // before bit 0 is set in state_, so the fast path, which reads it with
                            // no null check once bit 0 is on, always finds it filled.
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        language__ = (RubyLanguage) rubyLanguageReference__.get();
                        this.state_ = state = state | 0b1 /* add-state_0 allocate(RubyClass, RubyLanguage) */;
                        // The lock is released before allocate runs, so allocation never happens
                        // while this node's lock is held. hasLock tells the finally block that the
                        // unlock already happened, which keeps it from unlocking twice.
                        lock.unlock();
                        hasLock = false;
                        return allocate(operandValue_, language__);
                    }
                    // State is left unchanged when the operand is not a RubyClass, so a later call
                    // with a class can still specialize.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.operand_}, operandValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Any nonzero state means the only specialization is active, hence MONOMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(PointerNodes.PointerFindTypeSizePrimitiveNode.class)
    public static final class PointerFindTypeSizePrimitiveNodeFactory implements NodeFactory<PointerNodes.PointerFindTypeSizePrimitiveNode> {

        private PointerFindTypeSizePrimitiveNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerFindTypeSizePrimitiveNode> getNodeClass() {
            return PointerNodes.PointerFindTypeSizePrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One entry per child evaluated in execute. getNodeSignatures instead describes the
            // single array the constructor takes.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerFindTypeSizePrimitiveNode createNode(Object... arguments) {
            // Only a single RubyNode[] or null is accepted, matching getNodeSignatures. A bare
            // RubyNode is rejected even though the execution signature lists one.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerFindTypeSizePrimitiveNode> getInstance() {
            return POINTER_FIND_TYPE_SIZE_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final PointerFindTypeSizePrimitiveNodeFactory POINTER_FIND_TYPE_SIZE_PRIMITIVE_NODE_FACTORY_INSTANCE = new PointerFindTypeSizePrimitiveNodeFactory();

        public static PointerNodes.PointerFindTypeSizePrimitiveNode create(RubyNode[] arguments) {
            return new PointerFindTypeSizePrimitiveNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerFindTypeSizePrimitiveNode.class)
        public static final class PointerFindTypeSizePrimitiveNodeGen extends PointerNodes.PointerFindTypeSizePrimitiveNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private PointerFindTypeSizePrimitiveNodeGen(RubyNode[] arguments) {
                // The child is taken from index 0. A null or empty array leaves it null, and any
                // extra entries are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-state_0 findTypeSize(RubySymbol) */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = (RubySymbol) arguments0Value_;
                    return findTypeSize(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubySymbol) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    // State is written here without a lock and without volatile. Concurrent first
                    // calls all OR in the same single bit, so the value ends the same whichever
                    // write lands last.
                    this.state_ = state = state | 0b1 /* add-state_0 findTypeSize(RubySymbol) */;
                    return findTypeSize(arguments0Value_);
                }
                // No bit is set on this path, so the node stays uninitialized and a later call
                // with a RubySymbol can still specialize.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(PointerNodes.PointerSetAddressNode.class)
    public static final class PointerSetAddressNodeFactory implements NodeFactory<PointerNodes.PointerSetAddressNode> {

        private PointerSetAddressNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerSetAddressNode> getNodeClass() {
            return PointerNodes.PointerSetAddressNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children are evaluated per call: the pointer first, then the value that must
            // convert to long.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerSetAddressNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerSetAddressNode> getInstance() {
            return POINTER_SET_ADDRESS_NODE_FACTORY_INSTANCE;
        }

        private static final PointerSetAddressNodeFactory POINTER_SET_ADDRESS_NODE_FACTORY_INSTANCE = new PointerSetAddressNodeFactory();

        public static PointerNodes.PointerSetAddressNode create(RubyNode[] arguments) {
            return new PointerSetAddressNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerSetAddressNode.class)
        public static final class PointerSetAddressNodeGen extends PointerNodes.PointerSetAddressNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private int state_;

            private PointerSetAddressNodeGen(RubyNode[] arguments) {
                // Children come from indexes 0 and 1. A missing entry leaves that child null, and
                // entries past index 1 are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Both conditions must hold for the fast path. A non-pointer first argument or an
                // unrecorded second-argument type falls through to the slow path.
                if ((state & 0b1) != 0 /* is-state_0 setAddress(RubyPointer, long) */ && (arguments0Value_ instanceof RubyPointer)) {
                    RubyPointer arguments0Value__ = (RubyPointer) arguments0Value_;
                    // Only the cast codes already recorded in state are accepted here. A second
                    // argument of any other type misses this check and goes to the slow path,
                    // which records its code as well.
                    if (RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments1Value_);
                        return setAddress(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private long executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyPointer) {
                    RubyPointer arguments0Value_ = (RubyPointer) arguments0Value;
                    int longCast1;
                    // A zero result means the value has no implicit conversion to long, which
                    // leads to the exception below.
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        // Bit 0 marks setAddress as active, and bits 1 to 4 hold the implicit long
                        // cast codes seen so far. Codes are ORed in, so a new argument type widens
                        // the accepted set rather than replacing it. For example, a code of 2 on a
                        // fresh node gives state 0b101, and the fast path recovers 2 as (0b101 &
                        // 0b11110) >>> 1.
                        this.state_ = state = state | (longCast1 << 1) | 0b1 /* add-state_0 setAddress(RubyPointer, long) */;
                        return setAddress(arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bit 0 is tested because the cast bits are never set without it.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(PointerNodes.PointerAddressNode.class)
    public static final class PointerAddressNodeFactory implements NodeFactory<PointerNodes.PointerAddressNode> {

        private PointerAddressNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerAddressNode> getNodeClass() {
            return PointerNodes.PointerAddressNode.class;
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
        public PointerNodes.PointerAddressNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerAddressNode> getInstance() {
            return POINTER_ADDRESS_NODE_FACTORY_INSTANCE;
        }

        private static final PointerAddressNodeFactory POINTER_ADDRESS_NODE_FACTORY_INSTANCE = new PointerAddressNodeFactory();

        public static PointerNodes.PointerAddressNode create(RubyNode[] arguments) {
            return new PointerAddressNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerAddressNode.class)
        public static final class PointerAddressNodeGen extends PointerNodes.PointerAddressNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private PointerAddressNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The fast path needs bit 0 and a RubyPointer. Anything else, including the first
                // call, goes through executeAndSpecialize.
                if ((state & 0b1) != 0 /* is-state_0 address(RubyPointer) */ && arguments0Value_ instanceof RubyPointer) {
                    RubyPointer arguments0Value__ = (RubyPointer) arguments0Value_;
                    return address(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private long executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyPointer) {
                    RubyPointer arguments0Value_ = (RubyPointer) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-state_0 address(RubyPointer) */;
                    return address(arguments0Value_);
                }
                // A non-pointer argument leaves state at 0, so the node reports UNINITIALIZED
                // until a RubyPointer arrives.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(PointerNodes.PointerSizeNode.class)
    public static final class PointerSizeNodeFactory implements NodeFactory<PointerNodes.PointerSizeNode> {

        private PointerSizeNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerSizeNode> getNodeClass() {
            return PointerNodes.PointerSizeNode.class;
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
        public PointerNodes.PointerSizeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerSizeNode> getInstance() {
            return POINTER_SIZE_NODE_FACTORY_INSTANCE;
        }

        private static final PointerSizeNodeFactory POINTER_SIZE_NODE_FACTORY_INSTANCE = new PointerSizeNodeFactory();

        public static PointerNodes.PointerSizeNode create(RubyNode[] arguments) {
            return new PointerSizeNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerSizeNode.class)
        public static final class PointerSizeNodeGen extends PointerNodes.PointerSizeNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private PointerSizeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-state_0 size(RubyPointer) */ && arguments0Value_ instanceof RubyPointer) {
                    RubyPointer arguments0Value__ = (RubyPointer) arguments0Value_;
                    return size(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private long executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyPointer) {
                    RubyPointer arguments0Value_ = (RubyPointer) arguments0Value;
                    // Setting bit 0 commits the node to size(RubyPointer). Later non-pointer
                    // arguments still reach the slow path and throw there.
                    this.state_ = state = state | 0b1 /* add-state_0 size(RubyPointer) */;
                    return size(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

}
