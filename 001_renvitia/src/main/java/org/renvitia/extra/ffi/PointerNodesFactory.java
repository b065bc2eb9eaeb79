/*
 * Builds the Truffle nodes that run the PointerNodes operations and lists their factories for
 * registration. Each nested factory is a singleton that builds one node class. That node's execute
 * evaluates its child nodes, tests the values against the specialization bits recorded in its
 * state field, and calls the matching PointerNodes method. When nothing recorded matches, it
 * leaves compiled code, picks a specialization in executeAndSpecialize, ORs that specialization's
 * active bit and the implicit type codes into the state, and runs it, or else throws
 * UnsupportedSpecializationException. Nodes that also cache a language reference or helper
 * children do this under the node lock, and getCost reports the same bits as a NodeCost.
 */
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
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.Nil;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.profiles.ConditionProfile;
import org.renvitia.core.rope.RopeNodes.BytesNode;
import org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadBytesNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadCharNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadUCharNode;
import org.renvitia.extra.ffi.PointerNodes.PointerWriteBytesNode;
import org.renvitia.language.objects.AllocateHelperNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadIntNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadLongNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadShortNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadUIntNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadULongNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadUShortNode;
import org.renvitia.core.numeric.RubyBignum;

/**
 * Has no instance state of its own. Each nested factory keeps its own singleton, reached through
 * getInstance, and the static create methods build nodes directly without going through the
 * NodeFactory interface.
 */
@GeneratedBy(PointerNodes.class)
public final class PointerNodesFactory {

    // Factories for every pointer node, in registration order.
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        // The array is created with the raw NodeFactory type so it can hold factories for
        // different node classes. Arrays.asList wraps that array without copying, so the returned
        // list has a fixed size. Each call allocates a new array, but the array always holds the
        // same singleton factories.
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

    /**
     * Factory for the allocation node. Unlike every other factory in this class, it takes a single
     * RubyNode operand rather than a RubyNode[] of arguments, so both its execution signature and
     * its node signature name RubyNode itself.
     */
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
            // Lists, in order, the child node types that the created node evaluates; here that is
            // just the one operand.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One accepted constructor shape, a single RubyNode; createNode checks its arguments
            // against this shape before it calls create.
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public PointerNodes.AllocateNode createNode(Object... arguments) {
            // Exactly one argument is required, and it must be a RubyNode or null. A null operand
            // passes this check and produces a node whose operand child is null. Any other count
            // or type ends in IllegalArgumentException, and no node is built.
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
         * Set when the class is initialised, so getInstance never returns null even though this
         * declaration follows the method.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        /**
         * Builds a new node on every call. The factory is shared, but each node carries its own
         * state and its own children.
         */
        public static PointerNodes.AllocateNode create(RubyNode operand) {
            return new AllocateNodeGen(operand);
        }

        /**
         * Node with one specialization: allocate on a RubyClass operand. Bit 0 of state_ records
         * that this specialization has been taken. The RubyLanguage reference that allocate needs
         * is looked up once and then cached.
         */
        @GeneratedBy(PointerNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends PointerNodes.AllocateNode {

            /**
             * Adopted as a child of this node so the tree tracks it; getOperand returns it as is.
             */
            @Node.Child private RubyNode operand_;

            /**
             * Volatile because executeAndSpecialize writes it under the lock while execute reads
             * it without one. The language reference is stored before bit 0 is written, so a
             * thread that reads the bit also sees the reference.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Null until the first successful specialization. execute dereferences it without a
             * null check, which relies on this field being set before bit 0.
             */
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
                // Read once into a local, so every test below uses the same snapshot even if
                // another thread specializes the node meanwhile.
                int state = state_;
                // The operand is evaluated before any state check. It therefore runs exactly once
                // per call on both the fast and the slow path, and its value is handed to
                // executeAndSpecialize rather than evaluated again.
                Object operandValue_ = this.operand_.execute(frameValue);
                // Fast path: taken only when bit 0 is set and the operand really is a RubyClass. A
                // node that has not yet specialized, or an operand of another type, falls through.
                if ((state & 0b1) != 0 /* is-state_0 allocate(RubyClass, RubyLanguage) */ && operandValue_ instanceof RubyClass) {
                    RubyClass operandValue__ = (RubyClass) operandValue_;

                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                    return allocate(operandValue__, language__);
                }
                // Invalidates compiled code for this node and continues in the interpreter,
                // because the call below may change state_, and compiled code treats state_ as a
                // constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            private RubyPointer executeAndSpecialize(Object operandValue) {
                // The node lock serialises concurrent first calls, so only one thread at a time
                // writes state_ and the cached reference.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Read after locking, so a specialization that another thread finished while this
                // one waited is kept when the new bit is ORed in.
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    if (operandValue instanceof RubyClass) {
                        RubyClass operandValue_ = (RubyClass) operandValue;
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        if (rubyLanguageReference__ == null) {
                            // The lookup runs only while the field is still null; any later
                            // specialization under the lock reuses the stored reference.
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        language__ = (RubyLanguage) rubyLanguageReference__.get();
                        // Bit 0 is ORed in after the reference has been stored. Example: a first
                        // call with a RubyClass moves state_ from 0 to 0b1, and getCost then
                        // reports MONOMORPHIC instead of UNINITIALIZED.
                        this.state_ = state = state | 0b1 /* add-state_0 allocate(RubyClass, RubyLanguage) */;
                        lock.unlock();
                        hasLock = false;
                        // allocate runs after the lock is released, so the lock guards only this
                        // node's own fields and not the allocation itself.
                        return allocate(operandValue_, language__);
                    }
                    // Reached for every operand that is not a RubyClass, null included, since
                    // instanceof is false for null. The exception lists the operand node and the
                    // value it produced.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.operand_}, operandValue);
                } finally {
                    // Unlocks on the exception path and on any failure before the early unlock.
                    // Once hasLock is false the lock has already been released and must not be
                    // released again.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Only bit 0 is ever set in this node, so any non-zero state means exactly one
                // active specialization.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the type-size node, whose only specialization passes a RubySymbol argument to
     * findTypeSize and returns an int.
     */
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
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The constructor takes a whole RubyNode[], while the execution signature names one
            // RubyNode child: the element at index 0 of that array.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerFindTypeSizePrimitiveNode createNode(Object... arguments) {
            // A null array is accepted as well as a RubyNode[]. A RubyNode[] of any length passes
            // this check, and the constructor then takes only the elements it uses.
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

            /**
             * Not volatile, and no lock is taken when it changes, because specializing this node
             * stores nothing besides this bit; there is no other field to publish alongside it.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerFindTypeSizePrimitiveNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null. Elements past index 0 are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Calls findTypeSize directly once bit 0 is set and the argument is a RubySymbol.
                // The int result is boxed to Integer because execute returns Object.
                if ((state & 0b1) != 0 /* is-state_0 findTypeSize(RubySymbol) */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = (RubySymbol) arguments0Value_;
                    return findTypeSize(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Receives the already evaluated argument, so the child does not run a second time
                // on the slow path.
                return executeAndSpecialize(arguments0Value_);
            }

            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubySymbol) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    // Set before the call, so a findTypeSize that throws still leaves the node
                    // specialized for symbols.
                    this.state_ = state = state | 0b1 /* add-state_0 findTypeSize(RubySymbol) */;
                    return findTypeSize(arguments0Value_);
                }
                // Any value that is not a symbol, null included, ends here without touching
                // state_.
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

    /**
     * Factory for the node that passes a RubyPointer and a long to setAddress. The long may come
     * from any value that RubyTypesGen accepts as an implicit long.
     */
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
            // Two child types, evaluated in order: the pointer, then the value that is converted
            // to long.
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

            /**
             * Bit 0 marks setAddress as active. Bits 1 to 4 hold the implicit-long type code
             * recorded for the second argument.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerSetAddressNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // With a one-element array the second child stays null; with a longer array,
                // elements past index 1 are ignored.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Both children run before any check, left to right, so their side effects happen
                // even when the node then respecializes.
                if ((state & 0b1) != 0 /* is-state_0 setAddress(RubyPointer, long) */ && (arguments0Value_ instanceof RubyPointer)) {
                    RubyPointer arguments0Value__ = (RubyPointer) arguments0Value_;
                    // The mask 0b11110 and a shift of 1 pull out the recorded four-bit code.
                    // Example: state 0b111 gives (0b111 & 0b11110) >>> 1 = 0b11. isImplicitLong
                    // tests the value against that code, and asImplicitLong then converts the
                    // value with the same code.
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
                    // A result of 0 means the value cannot be taken as a long. Any non-zero code
                    // is used both to convert the value and to record it in state_.
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        // The code lands at bit 1, next to the active bit 0. OR never clears bits,
                        // so a code recorded by an earlier call stays set beside a new one.
                        this.state_ = state = state | (longCast1 << 1) | 0b1 /* add-state_0 setAddress(RubyPointer, long) */;
                        return setAddress(arguments0Value_, arguments1Value_);
                    }
                }
                // Reached when the first value is not a RubyPointer or the second value has no
                // implicit-long code. Both nodes and both values go into the exception.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Tests bit 0 alone, because the code bits above it are only ever set together
                // with it.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the node that passes a RubyPointer to address and returns the long it yields.
     */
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
                // Once bit 0 is set, any RubyPointer takes this path. The long from address is
                // boxed to Long by the Object return type.
                if ((state & 0b1) != 0 /* is-state_0 address(RubyPointer) */ && arguments0Value_ instanceof RubyPointer) {
                    RubyPointer arguments0Value__ = (RubyPointer) arguments0Value_;
                    return address(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Only a RubyPointer specializes the node. Any other value throws without changing
             * state_.
             */
            private long executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyPointer) {
                    RubyPointer arguments0Value_ = (RubyPointer) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-state_0 address(RubyPointer) */;
                    return address(arguments0Value_);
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

    /**
     * Factory for the node that passes a RubyPointer to size and returns a long. It has the same
     * shape as the address node: one child taken from index 0 and one specialization recorded in
     * bit 0.
     */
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
                // The type test is repeated on every call, because bit 0 only says that a
                // RubyPointer was seen earlier, not that this value is one.
                if ((state & 0b1) != 0 /* is-state_0 size(RubyPointer) */ && arguments0Value_ instanceof RubyPointer) {
                    RubyPointer arguments0Value__ = (RubyPointer) arguments0Value_;
                    return size(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns the primitive long so the slow path itself needs no boxing; execute boxes
             * the value when it returns.
             */
            private long executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyPointer) {
                    RubyPointer arguments0Value_ = (RubyPointer) arguments0Value;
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

    /**
     * Factory for the node that passes a RubyPointer and an implicit long to setSize. Its
     * singleton is declared before the constructor, but it is still built during class
     * initialisation, like the others.
     */
    @GeneratedBy(PointerNodes.PointerSetSizeNode.class)
    public static final class PointerSetSizeNodeFactory implements NodeFactory<PointerNodes.PointerSetSizeNode> {

        private static final PointerSetSizeNodeFactory POINTER_SET_SIZE_NODE_FACTORY_INSTANCE = new PointerSetSizeNodeFactory();

        private PointerSetSizeNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerSetSizeNode> getNodeClass() {
            return PointerNodes.PointerSetSizeNode.class;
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
        public PointerNodes.PointerSetSizeNode createNode(Object... arguments) {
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

            @CompilationFinal private int state_;

            private PointerSetSizeNodeGen(RubyNode[] children) {
                this.arguments0_ = children != null && 0 < children.length ? children[0] : null;
                this.arguments1_ = children != null && 1 < children.length ? children[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The local shadows the field name, so every bare state_ below reads this
                // snapshot, and the field is reached only through this.state_.
                final int state_ = this.state_;
                Object firstObject_ = this.arguments0_.execute(frameValue);
                Object secondObject_ = this.arguments1_.execute(frameValue);
                if ((state_ & 0b1) != 0 /* is-active setSize(RubyPointer, long) */ && firstObject_ instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstObject_;
                    // Same layout as the setAddress node: bit 0 is active, and bits 1 to 4 hold
                    // the implicit-long code of the second argument.
                    if (RubyTypesGen.isImplicitLong((state_ & 0b11110) >>> 1, secondObject_)) {
                        long secondValue_ = RubyTypesGen.asImplicitLong((state_ & 0b11110) >>> 1, secondObject_);
                        return setSize(firstValue_, secondValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstObject_, secondObject_);
            }

            private long executeAndSpecialize(Object firstValue, Object secondValue) {
                int state_ = this.state_;
                if (firstValue instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstValue;
                    // exclude holds the implicit-long code returned for the second argument; 0
                    // means the value cannot be taken as a long.
                    int exclude = RubyTypesGen.specializeImplicitLong(secondValue);
                    if ((exclude != 0)) {
                        long secondValue_ = RubyTypesGen.asImplicitLong(exclude, secondValue);
                        // The code and the active bit are ORed in two steps, but the field is
                        // written only once, so a reader never sees the code without bit 0.
                        state_ = state_ | exclude << 1;
                        this.state_ = state_ = state_ | 0b1 /* add-active setSize(RubyPointer, long) */;
                        return setSize(firstValue_, secondValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, firstValue, secondValue);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // Bit 0 alone decides. For example, a state of 0b11 and a state of 0b101 both
                // report MONOMORPHIC.
                if ((state_ & 0b1) == 0 /* only-inactive setSize(RubyPointer, long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    /**
     * Factory for the node that passes a RubyPointer to isAutorelease and returns the boolean it
     * yields.
     */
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
                // state_ != 0 is equivalent to testing bit 0 here, because bit 0 is the only bit
                // this node ever sets.
                if (state_ != 0 /* is-active isAutorelease(RubyPointer) */ && firstObject_ instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstObject_;
                    return isAutorelease(firstValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstObject_);
            }

            /**
             * Returns a primitive boolean, which execute boxes to Boolean.
             */
            private boolean executeAndSpecialize(Object firstValue) {
                int state_ = this.state_;
                if (firstValue instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstValue;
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

    /**
     * Factory for the node that changes autorelease on a RubyPointer from a Boolean second
     * argument, with one specialization for each Boolean value.
     */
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
             * Bit 0 records that enableAutorelease (value true) has run, and bit 1 records that
             * disableAutorelease (value false) has run; both may be set together.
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
                // Any non-zero state lets the checks continue. Which method runs then depends on
                // both the bit for that value and the value itself.
                if (state_ != 0 /* is-active enableAutorelease(RubyPointer, boolean) || disableAutorelease(RubyPointer, boolean) */ && firstObject_ instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstObject_;
                    // Only a real Boolean passes. A value of any other type, or null, goes to the
                    // slow path.
                    if (secondObject_ instanceof Boolean) {
                        boolean secondValue_ = (boolean) secondObject_;
                        // A true value takes the fast path only if bit 0 is set. Example: with
                        // state 0b10, left by a single earlier false, a true value falls through,
                        // respecializes, and leaves state 0b11.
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
                        // The value alone picks the specialization. Its bit is ORed into whatever
                        // is already recorded, so earlier specializations stay active.
                        if (secondValue_ == true) {
                            this.state_ = state_ = state_ | 0b1 /* add-active enableAutorelease(RubyPointer, boolean) */;
                            return enableAutorelease(firstValue_, secondValue_);
                        } else if (secondValue_ == false) {
                            // false sets bit 1. After this call, a node that first saw true holds
                            // 0b11, and getCost reports POLYMORPHIC.
                            this.state_ = state_ = state_ | 0b10 /* add-active disableAutorelease(RubyPointer, boolean) */;
                            return disableAutorelease(firstValue_, secondValue_);
                        }
                    }
                }
                // Reached when the first value is not a RubyPointer or the second is not a
                // Boolean. The two branches above cover both Boolean values, so a Boolean paired
                // with a pointer never gets here.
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

    /**
     * Factory for the node that passes a RubyPointer and an implicit long to malloc and returns
     * the RubyPointer that malloc yields.
     */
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
                // Same layout as setSize: bit 0 is active, and bits 1 to 4 hold the implicit-long
                // code of the second argument, which reaches malloc as a long.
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

            /**
             * Declared to return RubyPointer, the result type of malloc, so execute only widens
             * the result to Object.
             */
            private RubyPointer executeAndSpecialize(Object firstValue, Object secondValue) {
                int state_ = this.state_;
                if (firstValue instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstValue;
                    int exclude = RubyTypesGen.specializeImplicitLong(secondValue);
                    if ((exclude != 0)) {
                        long secondValue_ = RubyTypesGen.asImplicitLong(exclude, secondValue);
                        // The code is ORed in before the active bit, so both reach the field in a
                        // single write, as in setSize.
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

    /**
     * Factory for the node that passes a RubyPointer to free and returns the RubyPointer that free
     * yields.
     */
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
                // Equivalent to testing bit 0, the only bit this node sets.
                if (state_ != 0 /* is-active free(RubyPointer) */ && firstObject_ instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstObject_;
                    return free(firstValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstObject_);
            }

            /**
             * Specializes on the first RubyPointer seen. free runs after the bit is stored, so a
             * free that fails still leaves the node specialized.
             */
            private RubyPointer executeAndSpecialize(Object firstValue) {
                int state_ = this.state_;
                if (firstValue instanceof RubyPointer) {
                    RubyPointer firstValue_ = (RubyPointer) firstValue;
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

    /**
     * Factory for the node that passes a RubyPointer and an implicit long to clear and returns the
     * RubyPointer that clear yields.
     */
    @GeneratedBy(PointerNodes.PointerClearNode.class)
    public static final class PointerClearNodeFactory implements NodeFactory<PointerNodes.PointerClearNode> {

        private PointerClearNodeFactory() {
        }

        @Override
        public PointerNodes.PointerClearNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerClearNode> getNodeClass() {
            return PointerNodes.PointerClearNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The explicit type witnesses give the list its declared element type directly. The
            // result is the same list that the inferred form in other factories produces.
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<PointerNodes.PointerClearNode> getInstance() {
            return POINTER_CLEAR_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerClearNode create(RubyNode[] arguments) {
            return new PointerClearNodeGen(arguments);
        }

        /**
         * Declared after the static methods that return it. Static field initialisers run during
         * class initialisation, before any of those methods can be called from outside.
         */
        private static final PointerClearNodeFactory POINTER_CLEAR_NODE_FACTORY_INSTANCE = new PointerClearNodeFactory();

        @GeneratedBy(PointerNodes.PointerClearNode.class)
        public static final class PointerClearNodeGen extends PointerNodes.PointerClearNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private @CompilerDirectives.CompilationFinal int state_;

            private PointerClearNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
                arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arg0Value_ = arguments0_.execute(frameValue);
                Object arg1Value_ = arguments1_.execute(frameValue);
                // Written as nested checks rather than one condition, but the test is the same:
                // the active bit first, then the pointer type, then the recorded long code in bits
                // 1 to 4.
                if ((state & 0b1) != 0) /* is-active clear(RubyPointer, long) */ {
                    if (arg0Value_ instanceof RubyPointer) {
                        RubyPointer arg0Value = (RubyPointer) arg0Value_;
                        if (RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arg1Value_)) {
                            long arg1Value = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arg1Value_);
                            return clear(arg0Value, arg1Value);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value_, arg1Value_);
            }

            private RubyPointer executeAndSpecialize(Object arg0Value, Object arg1Value) {
                int state = state_;
                if (arg0Value instanceof RubyPointer) {
                    RubyPointer arg0Value1 = (RubyPointer) arg0Value;
                    int arg1Value_;
                    // The code is obtained and tested in one expression; 0 means the second value
                    // cannot be taken as a long, and the node throws.
                    if ((arg1Value_ = RubyTypesGen.specializeImplicitLong(arg1Value)) != 0) {
                        long arg1Value1 = RubyTypesGen.asImplicitLong(arg1Value_, arg1Value);
                        // Stores the code at bit 1 and the active bit 0 in one write. Example: a
                        // code of 1 gives state 0b11, and (0b11 & 0b11110) >>> 1 = 1 recovers it
                        // on the fast path.
                        this.state_ = state = state | (arg1Value_ << 1) | 0b1;
                        return clear(arg0Value1, arg1Value1);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arg0Value, arg1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* only-active clear(RubyPointer, long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the node that passes three implicit longs to copyMemory. It takes no
     * RubyPointer; every argument is converted to long.
     */
    @GeneratedBy(PointerNodes.PointerCopyMemoryNode.class)
    public static final class PointerCopyMemoryNodeFactory implements NodeFactory<PointerNodes.PointerCopyMemoryNode> {

        private PointerCopyMemoryNodeFactory() {
        }

        @Override
        public PointerNodes.PointerCopyMemoryNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerCopyMemoryNode> getNodeClass() {
            return PointerNodes.PointerCopyMemoryNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<PointerNodes.PointerCopyMemoryNode> getInstance() {
            return POINTER_COPY_MEMORY_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerCopyMemoryNode create(RubyNode[] arguments) {
            return new PointerCopyMemoryNodeGen(arguments);
        }

        private static final PointerCopyMemoryNodeFactory POINTER_COPY_MEMORY_NODE_FACTORY_INSTANCE = new PointerCopyMemoryNodeFactory();

        @GeneratedBy(PointerNodes.PointerCopyMemoryNode.class)
        public static final class PointerCopyMemoryNodeGen extends PointerNodes.PointerCopyMemoryNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * Bit 0 marks copyMemory as active. Bits 1 to 4, 5 to 8 and 9 to 12 hold the
             * implicit-long codes of the first, second and third arguments.
             */
            private @CompilerDirectives.CompilationFinal int state_;

            private PointerCopyMemoryNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
                arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
                arguments2_ = arguments != null && arguments.length > 2 ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arg0Value_ = arguments0_.execute(frameValue);
                Object arg1Value_ = arguments1_.execute(frameValue);
                Object arg2Value_ = arguments2_.execute(frameValue);
                // All three children have already run at this point, so their side effects happen
                // whether or not the codes match.
                if ((state & 0b1) != 0) /* is-active copyMemory(long, long, long) */ {
                    if (RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arg0Value_)) {
                        long arg0Value = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arg0Value_);
                        if (RubyTypesGen.isImplicitLong((state & 0b111100000) >>> 5, arg1Value_)) {
                            long arg1Value = RubyTypesGen.asImplicitLong((state & 0b111100000) >>> 5, arg1Value_);
                            // Each argument is tested against its own field in turn, so a mismatch
                            // in any one of them sends the whole call to the slow path.
                            if (RubyTypesGen.isImplicitLong((state & 0b1111000000000) >>> 9, arg2Value_)) {
                                long arg2Value = RubyTypesGen.asImplicitLong((state & 0b1111000000000) >>> 9, arg2Value_);
                                return copyMemory(arg0Value, arg1Value, arg2Value);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value_, arg1Value_, arg2Value_);
            }

            private Object executeAndSpecialize(Object arg0Value, Object arg1Value, Object arg2Value) {
                int state = state_;
                int arg0Value_;
                // Arguments are converted left to right. The first one without a long code ends
                // the attempt, and no bits are recorded.
                if ((arg0Value_ = RubyTypesGen.specializeImplicitLong(arg0Value)) != 0) {
                    long arg0Value1 = RubyTypesGen.asImplicitLong(arg0Value_, arg0Value);
                    int arg1Value_;
                    if ((arg1Value_ = RubyTypesGen.specializeImplicitLong(arg1Value)) != 0) {
                        long arg1Value1 = RubyTypesGen.asImplicitLong(arg1Value_, arg1Value);
                        int arg2Value_;
                        if ((arg2Value_ = RubyTypesGen.specializeImplicitLong(arg2Value)) != 0) {
                            long arg2Value1 = RubyTypesGen.asImplicitLong(arg2Value_, arg2Value);
                            // Packs the three codes into their fields beside bit 0. Example: codes
                            // 1, 2 and 1 give 1 | 1<<1 | 2<<5 | 1<<9 = 579. The fast path then
                            // reads (579 & 0b11110) >>> 1 = 1, (579 & 0b111100000) >>> 5 = 2, and
                            // (579 & 0b1111000000000) >>> 9 = 1.
                            this.state_ = state = state | (arg0Value_ << 1) | (arg1Value_ << 5) | (arg2Value_
                                    << 9) | 0b1;
                            return copyMemory(arg0Value1, arg1Value1, arg2Value1);
                        }
                    }
                }
                // Lists all three nodes and all three values, whichever argument failed.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arg0Value,
                        arg1Value, arg2Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* only-active copyMemory(long, long, long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the node that passes a long first argument to readNullPointer or
     * readStringToNull, picked by whether the second argument is a long equal to 0, a long not
     * equal to 0, or nil.
     */
    @GeneratedBy(PointerNodes.PointerReadStringToNullNode.class)
    public static final class PointerReadStringToNullNodeFactory implements NodeFactory<PointerNodes.PointerReadStringToNullNode> {

        private PointerReadStringToNullNodeFactory() {
        }

        @Override
        public PointerNodes.PointerReadStringToNullNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerReadStringToNullNode> getNodeClass() {
            return PointerNodes.PointerReadStringToNullNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<PointerNodes.PointerReadStringToNullNode> getInstance() {
            return POINTER_READ_STRING_TO_NULL_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerReadStringToNullNode create(RubyNode[] arguments) {
            return new PointerReadStringToNullNodeGen(arguments);
        }

        private static final PointerReadStringToNullNodeFactory POINTER_READ_STRING_TO_NULL_NODE_FACTORY_INSTANCE = new PointerReadStringToNullNodeFactory();

        @GeneratedBy(PointerNodes.PointerReadStringToNullNode.class)
        public static final class PointerReadStringToNullNodeGen extends PointerNodes.PointerReadStringToNullNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bits 0, 1 and 2 mark readNullPointer, readStringToNull with a long second argument,
             * and readStringToNull with nil. Bits 3 to 6 hold the first argument's long code and
             * bits 7 to 10 the second's. The field is volatile because it is written under the
             * lock and read without it.
             */
            private @CompilerDirectives.CompilationFinal volatile int state_;
            /**
             * Shared by all three specializations. It is looked up by whichever specialization
             * runs first and reused after that.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Helper child for the readStringToNull branch that takes a long second argument; null
             * until that branch specializes.
             */
            @Child private RopeNodes.MakeLeafRopeNode readStringToNull0_makeLeafRopeNode_;
            /**
             * A separate helper child for the nil branch, so the two readStringToNull branches
             * never share one instance.
             */
            @Child private RopeNodes.MakeLeafRopeNode readStringToNull1_makeLeafRopeNode_;

            private PointerReadStringToNullNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
                arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arg0Value_ = arguments0_.execute(frameValue);
                Object arg1Value_ = arguments1_.execute(frameValue);
                // Any of the three bits lets the checks continue. In every branch, the first
                // argument must match the long code recorded in bits 3 to 6.
                if ((state & 0b111) != 0) /* is-active */ {
                    if (RubyTypesGen.isImplicitLong((state & 0b1111000) >>> 3, arg0Value_)) {
                        long arg0Value = RubyTypesGen.asImplicitLong((state & 0b1111000) >>> 3, arg0Value_);
                        // Bits 7 to 10 are written only by the two long-argument branches, so the
                        // second value is tested as a long only when bit 0 or bit 1 is set.
                        if ((state & 0b11) != 0 && RubyTypesGen.isImplicitLong((state & 0b11110000000) >>> 7, arg1Value_)) {
                            long arg1Value = RubyTypesGen.asImplicitLong((state & 0b11110000000) >>> 7, arg1Value_);
                            // A second value of 0 picks readNullPointer and any other long picks
                            // readStringToNull, so the two never overlap even with both bits set.
                            // Example: 0 goes to readNullPointer, and 16 goes to readStringToNull.
                            if ((state & 0b1) != 0 /* is-active readNullPointer(long, long, RubyLanguage) */) {
                                if (arg1Value == 0) {
                                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.rubyLanguageReference_;
                                    RubyLanguage language0 = (RubyLanguage) languageReference_.get();
                                    return readNullPointer(arg0Value, arg1Value, language0);
                                }
                            }
                            // Also reached when readNullPointer is active but the value is
                            // non-zero; if bit 1 is not yet set, such a call falls through to the
                            // slow path.
                            if ((state & 0b10) != 0 /* is-active readStringToNull(long, long, MakeLeafRopeNode, RubyLanguage) */) {
                                if (arg1Value != 0) {
                                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference_1 = this.rubyLanguageReference_;
                                    RubyLanguage language1 = (RubyLanguage) languageReference_1.get();
                                    return readStringToNull(arg0Value, arg1Value, readStringToNull0_makeLeafRopeNode_, language1);
                                }
                            }
                        }
                        // Tried when neither long branch returned. It needs bit 2 and a second
                        // argument that is a Nil; only the first argument is converted.
                        if ((state & 0b100) != 0 /* is-active readStringToNull(long, Nil, MakeLeafRopeNode, RubyLanguage) */) {
                            if (arg1Value_ instanceof Nil) {
                                Nil arg1Value = (Nil) arg1Value_;
                                TruffleLanguage.LanguageReference<RubyLanguage> languageReference_2 = this.rubyLanguageReference_;
                                RubyLanguage language2 = (RubyLanguage) languageReference_2.get();
                                return readStringToNull(arg0Value, arg1Value, readStringToNull1_makeLeafRopeNode_, language2);
                            }
                        }
                    }
                }
                // Both values are passed on already evaluated, so neither child runs again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value_, arg1Value_);
            }

            private RubyString executeAndSpecialize(Object arg0Value, Object arg1Value) {
                // Locked because this path may insert helper children and cache the language
                // reference, as well as change state_.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Read inside the lock so that bits recorded by another thread are kept.
                    int state = state_;
                    int arg0Value_;
                    if ((arg0Value_ = RubyTypesGen.specializeImplicitLong(arg0Value)) != 0) {
                        long arg0Value1 = RubyTypesGen.asImplicitLong(arg0Value_, arg0Value);
                        int arg1Value_;
                        // When the second value has a long code, one of the two tests below always
                        // returns, since the value is either 0 or not 0. The nil branch is
                        // therefore reached only when the second value has no long code.
                        if ((arg1Value_ = RubyTypesGen.specializeImplicitLong(arg1Value)) != 0) {
                            long arg1Value1 = RubyTypesGen.asImplicitLong(arg1Value_, arg1Value);
                            RubyLanguage language0 = null;
                            // readNullPointer needs no helper child; it is given only the language
                            // reference.
                            if (arg1Value1 == 0) {
                                TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.rubyLanguageReference_;
                                if (languageReference_ == null) {
                                    this.rubyLanguageReference_ = (lookupLanguageReference(RubyLanguage.class));
                                    languageReference_ = this.rubyLanguageReference_;
                                }
                                language0 = (RubyLanguage) languageReference_.get();
                                // Records both argument codes and bit 0. Example: codes 1 and 1
                                // give 1<<3 | 1<<7 | 1 = 137, and the fast path reads (137 &
                                // 0b1111000) >>> 3 = 1 and (137 & 0b11110000000) >>> 7 = 1.
                                this.state_ = state = state | (arg0Value_ << 3) | (arg1Value_ << 7) | 0b1;
                                lock.unlock();
                                hasLock = false;
                                return readNullPointer(arg0Value1, arg1Value1, language0);
                            }
                            RubyLanguage language1 = null;
                            if (arg1Value1 != 0) {
                                // insert adopts the new node as a child of this one. The field is
                                // assigned every time this branch specializes, so a repeat
                                // replaces the earlier helper.
                                this.readStringToNull0_makeLeafRopeNode_ = (RopeNodes.MakeLeafRopeNode) this
                                        .insert(RopeNodes.MakeLeafRopeNode.create());
                                TruffleLanguage.LanguageReference<RubyLanguage> languageReference_1 = this.rubyLanguageReference_;
                                if (languageReference_1 == null) {
                                    this.rubyLanguageReference_ = (lookupLanguageReference(RubyLanguage.class));
                                    languageReference_1 = this.rubyLanguageReference_;
                                }
                                language1 = (RubyLanguage) languageReference_1.get();
                                // Uses the same code fields as readNullPointer but sets bit 1.
                                // Once both long branches have been taken, the low bits read 0b11.
                                this.state_ = state = state | (arg0Value_ << 3) | (arg1Value_ << 7) | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return readStringToNull(arg0Value1, arg1Value1, readStringToNull0_makeLeafRopeNode_, language1);
                            }
                        }
                        RubyLanguage language2 = null;
                        // The first argument still needs a long code, which the enclosing test has
                        // checked; the second argument needs no code.
                        if (arg1Value instanceof Nil) {
                            Nil arg1Value1 = (Nil) arg1Value;
                            this.readStringToNull1_makeLeafRopeNode_ = (RopeNodes.MakeLeafRopeNode) this
                                    .insert(RopeNodes.MakeLeafRopeNode.create());
                            TruffleLanguage.LanguageReference<RubyLanguage> languageReference_2 = this.rubyLanguageReference_;
                            if (languageReference_2 == null) {
                                this.rubyLanguageReference_ = (lookupLanguageReference(RubyLanguage.class));
                                languageReference_2 = this.rubyLanguageReference_;
                            }
                            language2 = (RubyLanguage) languageReference_2.get();
                            // No code is recorded for the second argument, because a Nil needs no
                            // conversion; only the first argument's code and bit 2 are ORed in.
                            // Example: code 1 gives 1<<3 | 0b100 = 12.
                            this.state_ = state = state | (arg0Value_ << 3) | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return readStringToNull(arg0Value1, arg1Value1, readStringToNull1_makeLeafRopeNode_, language2);
                        }
                    }
                    // Reached when the first value has no long code, or the second value is
                    // neither a long nor a Nil.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arg0Value, arg1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b111) == 0 /* no specialization active */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Applies the single-bit test to the three specialization bits only, ignoring
                    // the code fields. Example: state 137 keeps 137 & 0b111 = 1 and is
                    // MONOMORPHIC, while low bits 0b110 give 0b110 & 0b101 = 0b100, which is not
                    // 0, so the result is POLYMORPHIC.
                    if (((state & 0b111) & ((state & 0b111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the node that passes an implicit long and an implicit int to readBytes, along
     * with three cached helpers and the language, and returns a RubyString.
     */
    @GeneratedBy(PointerNodes.PointerReadBytesNode.class)
    public static final class PointerReadBytesNodeFactory implements NodeFactory<PointerReadBytesNode> {

        private static final PointerReadBytesNodeFactory POINTER_READ_BYTES_NODE_FACTORY_INSTANCE = new PointerReadBytesNodeFactory();

        private PointerReadBytesNodeFactory() {
        }

        @Override
        public Class<PointerReadBytesNode> getNodeClass() {
            return PointerReadBytesNode.class;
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
        public PointerReadBytesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<PointerReadBytesNode> getInstance() {
            return POINTER_READ_BYTES_NODE_FACTORY_INSTANCE;
        }
        public static PointerReadBytesNode create(RubyNode[] arguments) {
            return new PointerReadBytesNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerReadBytesNode.class)
        public static final class PointerReadBytesNodeGen extends PointerReadBytesNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bit 0 is active, bits 1 to 4 hold the first argument's long code, and bits 5 to 7
             * hold the second argument's int code. The field is volatile so that lock-free readers
             * see what was published under the lock.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Set once under the lock, before bit 0, and read without a null check on the fast
             * path.
             */
            @CompilationFinal private LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference_;
            /**
             * Holds the helpers that readBytes needs. It is published before bit 0 is set, and the
             * fast path also checks it for null.
             */
            @Child private ReadBytesData readBytes_cache;

            private PointerReadBytesNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The first argument's long code is checked in the same condition as the active
                // bit.
                if ((state_ & 0b1) != 0 /* is-active readBytes(long, int, ConditionProfile, MakeLeafRopeNode, AllocateHelperNode, RubyLanguage) */ && RubyTypesGen.isImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_);
                    // The int field is three bits wide (mask 0b11100000), while the long fields in
                    // this class are four bits wide.
                    if (RubyTypesGen.isImplicitInteger((state_ & 0b11100000) >>> 5, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b11100000) >>> 5, arguments1Value_);
                        // Read once into a local, so the helpers passed below all come from one
                        // cache object.
                        ReadBytesData s1_ = this.readBytes_cache;
                        if (s1_ != null) {
                            LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            org.renvitia.RubyLanguage language__ = rubyLanguageReference__.get();
                            // All three helpers come from the cached holder, so repeated calls
                            // reuse the same profile and the same child nodes.
                            return readBytes(arguments0Value__, arguments1Value__, s1_.zeroProfile_, s1_.makeLeafRopeNode_, s1_.allocateNode_, language__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // Locked because a new cache node is inserted and the language reference may be
                // looked up.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    {
                        int typeInt = 0;
                        if ((typeInt = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(typeInt, arguments0Value);
                            {
                                int typeInt1 = 0;
                                if ((typeInt1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                    int arguments1Value_ = RubyTypesGen.asImplicitInteger(typeInt1, arguments1Value);
                                    // A new holder is created and adopted on every specialization,
                                    // and the cache field is then pointed at it.
                                    ReadBytesData s1_ = super.insert(new ReadBytesData());
                                    // Each holder gets its own profile, stored before the holder
                                    // is published; the profile field is compilation-final, so
                                    // compiled code reads it as a constant.
                                    s1_.zeroProfile_ = ConditionProfile.create();
                                    // insertAccessor adopts the helper as a child of the holder,
                                    // and the holder is already a child of this node, so the
                                    // helper sits below this node in the tree.
                                    s1_.makeLeafRopeNode_ = s1_.insertAccessor(RopeNodes.MakeLeafRopeNode.create());
                                    s1_.allocateNode_ = s1_.insertAccessor(AllocateHelperNode.create());
                                    LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                    if (rubyLanguageReference__ == null) {
                                        this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(org.renvitia.RubyLanguage.class);
                                    }
                                    org.renvitia.RubyLanguage language__ = rubyLanguageReference__.get();
                                    // The cache is stored before state_, so a thread that sees bit
                                    // 0 through the volatile read also sees a complete holder.
                                    this.readBytes_cache = s1_;
                                    // The codes are ORed into a local in steps, and the field is
                                    // written once together with the active bit. Example: codes 1
                                    // and 1 give 1<<1 | 1<<5 | 1 = 35, and the fast path reads (35
                                    // & 0b11110) >>> 1 = 1 and (35 & 0b11100000) >>> 5 = 1.
                                    state_ = state_ | (typeInt << 1) /* set-active readBytes(long, int, ConditionProfile, MakeLeafRopeNode, AllocateHelperNode, RubyLanguage) */;
                                    state_ = state_ | (typeInt1 << 5) /* merge-active readBytes(long, int, ConditionProfile, MakeLeafRopeNode, AllocateHelperNode, RubyLanguage) */;
                                    this.state_ = state_ = state_ | 0b1 /* add-active readBytes(long, int, ConditionProfile, MakeLeafRopeNode, AllocateHelperNode, RubyLanguage) */;
                                    lock.unlock();
                                    hasLock = false;
                                    // readBytes runs after the lock is released and uses the
                                    // holder just built.
                                    return readBytes(arguments0Value_, arguments1Value_, s1_.zeroProfile_, s1_.makeLeafRopeNode_, s1_.allocateNode_, language__);
                                }
                            }
                        }
                    }
                    // Reached when the first value has no long code or the second value has no int
                    // code.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* is-not-active readBytes(long, int, ConditionProfile, MakeLeafRopeNode, AllocateHelperNode, RubyLanguage) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Groups the three readBytes helpers in one child node, so they are created and
             * published together.
             */
            @GeneratedBy(PointerNodes.PointerReadBytesNode.class)
            private static final class ReadBytesData extends Node {

                /**
                 * Marked compilation-final rather than child, and written only before the holder
                 * is published.
                 */
                @CompilerDirectives.CompilationFinal ConditionProfile zeroProfile_;
                @Child MakeLeafRopeNode makeLeafRopeNode_;
                @Child AllocateHelperNode allocateNode_;

                ReadBytesData() {
                }

                /**
                 * Reports NONE, so the holder adds no cost category of its own.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes Node.insert, which is protected, so the enclosing node can adopt
                    // helpers under this holder.
                    return super.insert(node);
                }

            }
        }

    }
    /**
     * Factory for the node that passes an implicit long, a RubyString and two implicit ints to
     * writeBytes with a cached BytesNode, and returns a RubyString.
     */
    @GeneratedBy(PointerNodes.PointerWriteBytesNode.class)
    public static final class PointerWriteBytesNodeFactory implements NodeFactory<PointerWriteBytesNode> {

        private static final PointerWriteBytesNodeFactory POINTER_WRITE_BYTES_NODE_FACTORY_INSTANCE = new PointerWriteBytesNodeFactory();

        private PointerWriteBytesNodeFactory() {
        }

        @Override
        public Class<PointerWriteBytesNode> getNodeClass() {
            return PointerWriteBytesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Four children, evaluated in this order: the long, the string, and the two ints.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointerWriteBytesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<PointerWriteBytesNode> getInstance() {
            return POINTER_WRITE_BYTES_NODE_FACTORY_INSTANCE;
        }
        public static PointerWriteBytesNode create(RubyNode[] arguments) {
            return new PointerWriteBytesNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerWriteBytesNode.class)
        public static final class PointerWriteBytesNodeGen extends PointerWriteBytesNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;

            /**
             * Bit 0 is active. Bits 1 to 4 hold the first argument's long code, and bits 5 to 7
             * and 8 to 10 hold the int codes of the third and fourth arguments. The RubyString
             * needs no code, only a type test.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Inserted during specialization before bit 0 is set; the fast path passes it on
             * without a null check.
             */
            @Child private BytesNode bytesNode_;

            private PointerWriteBytesNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                // All four children have run by this point; the checks then go through the
                // arguments left to right.
                if ((state_ & 0b1) != 0 /* is-active writeBytes(long, RubyString, int, int, BytesNode) */ && RubyTypesGen.isImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_);
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        if (RubyTypesGen.isImplicitInteger((state_ & 0b11100000) >>> 5, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b11100000) >>> 5, arguments2Value_);
                            // The fourth argument's field starts at bit 8, directly after the
                            // third argument's three bits.
                            if (RubyTypesGen.isImplicitInteger((state_ & 0b11100000000) >>> 8, arguments3Value_)) {
                                int arguments3Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b11100000000) >>> 8, arguments3Value_);
                                return writeBytes(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, this.bytesNode_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                // Locked because a BytesNode child is inserted as well as state_ changed.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    {
                        int typeInt = 0;
                        if ((typeInt = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(typeInt, arguments0Value);
                            if (arguments1Value instanceof RubyString) {
                                RubyString arguments1Value_ = (RubyString) arguments1Value;
                                {
                                    int typeInt1 = 0;
                                    if ((typeInt1 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                        int arguments2Value_ = RubyTypesGen.asImplicitInteger(typeInt1, arguments2Value);
                                        {
                                            int typeInt2 = 0;
                                            if ((typeInt2 = RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0) {
                                                int arguments3Value_ = RubyTypesGen.asImplicitInteger(typeInt2, arguments3Value);
                                                // A fresh BytesNode is inserted on every
                                                // specialization and replaces any earlier one.
                                                this.bytesNode_ = super.insert(BytesNode.create());
                                                // Example: codes 1, 1 and 1 give 1<<1 | 1<<5 | 1<<8
                                                // | 1 = 291. The fast path reads (291 & 0b11110) >>>
                                                // 1 = 1, (291 & 0b11100000) >>> 5 = 1, and (291 &
                                                // 0b11100000000) >>> 8 = 1.
                                                state_ = state_ | (typeInt << 1) /* set-active writeBytes(long, RubyString, int, int, BytesNode) */;
                                                state_ = state_ | (typeInt1 << 5) /* merge-active writeBytes(long, RubyString, int, int, BytesNode) */;
                                                state_ = state_ | (typeInt2 << 8) /* merge-active writeBytes(long, RubyString, int, int, BytesNode) */;
                                                // Only this assignment writes the field, and it
                                                // follows the BytesNode insertion, so readers that
                                                // see bit 0 also see the child.
                                                this.state_ = state_ = state_ | 0b1 /* add-active writeBytes(long, RubyString, int, int, BytesNode) */;
                                                lock.unlock();
                                                hasLock = false;
                                                return writeBytes(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, bytesNode_);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // All four nodes and all four values are reported, whichever one failed.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* is-not-active writeBytes(long, RubyString, int, int, BytesNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    /**
     * Factory for the node that passes an implicit long to readCharSigned and returns its int
     * result.
     */
    @GeneratedBy(PointerNodes.PointerReadCharNode.class)
    public static final class PointerReadCharNodeFactory implements NodeFactory<PointerReadCharNode> {

        private static final PointerReadCharNodeFactory POINTER_READ_CHAR_NODE_FACTORY_INSTANCE = new PointerReadCharNodeFactory();

        private PointerReadCharNodeFactory() {
        }

        @Override
        public Class<PointerReadCharNode> getNodeClass() {
            return PointerReadCharNode.class;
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
        public PointerReadCharNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<PointerReadCharNode> getInstance() {
            return POINTER_READ_CHAR_NODE_FACTORY_INSTANCE;
        }
        public static PointerReadCharNode create(RubyNode[] arguments) {
            return new PointerReadCharNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerReadCharNode.class)
        public static final class PointerReadCharNodeGen extends PointerReadCharNode {

            @Child private RubyNode arguments0_;

            /**
             * Bit 0 is active and bits 1 to 4 hold the long code of the single argument. No lock
             * is used, since nothing else is cached.
             */
            @CompilationFinal private int state_;

            private PointerReadCharNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The int result is boxed to Integer by the Object return type.
                if ((state_ & 0b1) != 0 /* is-active readCharSigned(long) */ && RubyTypesGen.isImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_);
                    return readCharSigned(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private int executeAndSpecialize(Object arguments0Value) {
                int state_ = this.state_;
                {
                    int typeInt = 0;
                    // A value without a long code goes to the exception below, and state_ is left
                    // unchanged.
                    if ((typeInt = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                        long arguments0Value_ = RubyTypesGen.asImplicitLong(typeInt, arguments0Value);
                        // Stores the code at bit 1, then bit 0, with one write to the field.
                        // Example: code 1 gives 0b11.
                        state_ = state_ | (typeInt << 1) /* set-active readCharSigned(long) */;
                        this.state_ = state_ = state_ | 0b1 /* add-active readCharSigned(long) */;
                        return readCharSigned(arguments0Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* is-not-active readCharSigned(long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the node that passes an implicit long to readCharUnsigned. It has the same state
     * layout as the signed reader.
     */
    @GeneratedBy(PointerNodes.PointerReadUCharNode.class)
    public static final class PointerReadUCharNodeFactory implements NodeFactory<PointerReadUCharNode> {

        private static final PointerReadUCharNodeFactory POINTER_READ_U_CHAR_NODE_FACTORY_INSTANCE = new PointerReadUCharNodeFactory();

        private PointerReadUCharNodeFactory() {
        }

        @Override
        public Class<PointerReadUCharNode> getNodeClass() {
            return PointerReadUCharNode.class;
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
        public PointerReadUCharNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<PointerReadUCharNode> getInstance() {
            return POINTER_READ_U_CHAR_NODE_FACTORY_INSTANCE;
        }
        public static PointerReadUCharNode create(RubyNode[] arguments) {
            return new PointerReadUCharNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerReadUCharNode.class)
        public static final class PointerReadUCharNodeGen extends PointerReadUCharNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private PointerReadUCharNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // As in the signed reader, the int result of readCharUnsigned is boxed when it is
                // returned.
                if ((state_ & 0b1) != 0 /* is-active readCharUnsigned(long) */ && RubyTypesGen.isImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_);
                    return readCharUnsigned(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private int executeAndSpecialize(Object arguments0Value) {
                int state_ = this.state_;
                {
                    int typeInt = 0;
                    if ((typeInt = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                        long arguments0Value_ = RubyTypesGen.asImplicitLong(typeInt, arguments0Value);
                        // Records the long code in bits 1 to 4 and sets bit 0, with one write to
                        // the field.
                        state_ = state_ | (typeInt << 1) /* set-active readCharUnsigned(long) */;
                        this.state_ = state_ = state_ | 0b1 /* add-active readCharUnsigned(long) */;
                        return readCharUnsigned(arguments0Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* is-not-active readCharUnsigned(long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the node that passes an implicit long to readShortSigned and returns an int.
     */
    @GeneratedBy(PointerNodes.PointerReadShortNode.class)
    public static final class PointerReadShortNodeFactory implements NodeFactory<PointerReadShortNode> {

        private PointerReadShortNodeFactory() {
        }

        @Override
        public PointerReadShortNode createNode(Object... arguments) {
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
            return Arrays.asList(
                            Arrays.<Class<?>> asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        public static NodeFactory<PointerReadShortNode> getInstance() {
            return POINTER_READ_SHORT_NODE_FACTORY_INSTANCE;
        }

        public static PointerReadShortNode create(RubyNode[] arguments) {
            return new PointerReadShortNodeGen(arguments);
        }

        private static final PointerReadShortNodeFactory POINTER_READ_SHORT_NODE_FACTORY_INSTANCE = new PointerReadShortNodeFactory();

        @GeneratedBy(PointerNodes.PointerReadShortNode.class)
        public static final class PointerReadShortNodeGen extends PointerReadShortNode {

            @Child private RubyNode arguments0_;
            /**
             * Bit 0 is active and bits 1 to 4 hold the long code. Below, the local is named state,
             * so the write in executeAndSpecialize goes to the field state_ directly.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerReadShortNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path for a value whose long code matches the one recorded in bits 1 to 4.
                if ((state & 0b1) != 0 /* is-active readShortSigned(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    return readShortSigned(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    // The code is ORed into the local first; the next line writes the field and
                    // the local together with bit 0.
                    state = state | (longCast0 << 1);
                    state_ = state = state | 0b1 /* add-active readShortSigned(long) */;
                    return readShortSigned(arguments0Value_);
                } else {
                    // The else branch makes the throw the only outcome for a value without a long
                    // code.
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
     * Factory for the node that passes an implicit long to readShortUnsigned and returns an int.
     * It has the same layout as the signed short reader.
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
                if ((state & 0b1) != 0 /* is-active readShortUnsigned(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    // The int from readShortUnsigned is boxed when it is returned.
                    return readShortUnsigned(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    // The code goes into the local first; then the field and the local are written
                    // together with bit 0.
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
     * Factory for the node that passes an implicit long to readIntSigned and returns an int.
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
                if ((state & 0b1) != 0 /* is-active readIntSigned(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    // Boxed to Integer on return; the slow path returns the same primitive int.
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
                    // Same two-step record as the short readers: the code at bit 1, then bit 0
                    // with the single field write.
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
     * Factory for the node that passes an implicit long to readIntUnsigned. Its slow path returns
     * a long, which is wider than the int returned by the signed reader.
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
                    // The long result is boxed to Long when it is returned.
                    return readIntUnsigned(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns long because readIntUnsigned does; the state handling matches the other
             * readers that take a single long.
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
     * Factory for the node that passes an implicit long to readLongSigned and returns a long.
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
                    // Boxed to Long by the Object return type.
                    return readLongSigned(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Records the code and bit 0 exactly as the other single-argument readers do.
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
     * Factory for the node that passes an implicit long to readLongUnsigned.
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
                    // Unlike the signed long reader, this node's slow path below is declared to
                    // return Object rather than long.
                    return readLongUnsigned(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Declared to return Object. The bit handling is the same as in the other readers that
             * take a single long.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    state = state | (longCast0 << 1);
                    state_ = state = state | 0b1 /* add-active readLongUnsigned(long) */;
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

    /**
     * Factory for the node that passes an implicit long to readFloat; its slow path returns a
     * double.
     */
    @GeneratedBy(PointerNodes.PointerReadFloatNode.class)
    public static final class PointerReadFloatNodeFactory implements NodeFactory<PointerNodes.PointerReadFloatNode> {

        private static final PointerReadFloatNodeFactory POINTER_READ_FLOAT_NODE_FACTORY_INSTANCE = new PointerReadFloatNodeFactory();

        private PointerReadFloatNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerReadFloatNode> getNodeClass() {
            return PointerNodes.PointerReadFloatNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The cast to Class<?> only fixes the inferred element type; the signature is still a
            // single RubyNode[].
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerReadFloatNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerReadFloatNode> getInstance() {
            return POINTER_READ_FLOAT_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerReadFloatNode create(RubyNode[] arguments) {
            return new PointerReadFloatNodeFactory.PointerReadFloatNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerReadFloatNode.class)
        public static final class PointerReadFloatNodeGen extends PointerNodes.PointerReadFloatNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerReadFloatNodeGen(RubyNode[] arguments) {
                // The cast to RubyNode has no effect at run time, because the array already holds
                // RubyNode elements.
                this.arguments0_ = arguments != null && 0 < arguments.length ? (RubyNode) arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active readFloat(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    // The double from readFloat is boxed to Double when it is returned.
                    return this.readFloat(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private double executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                int p0Long_implicitCacheLong_;
                if ((p0Long_implicitCacheLong_ = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(p0Long_implicitCacheLong_, arguments0Value);
                    // The shift binds tighter than OR, so this computes state | (code << 1).
                    state = state | p0Long_implicitCacheLong_ << 1;
                    this.state_ = state = state | 0b1 /* add-active readFloat(long) */;
                    return this.readFloat(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0 /* is-not-active readFloat(long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the node that passes an implicit long to readDouble and returns a double. It is
     * laid out like the float reader.
     */
    @GeneratedBy(PointerNodes.PointerReadDoubleNode.class)
    public static final class PointerReadDoubleNodeFactory implements NodeFactory<PointerNodes.PointerReadDoubleNode> {

        private static final PointerReadDoubleNodeFactory POINTER_READ_DOUBLE_NODE_FACTORY_INSTANCE = new PointerReadDoubleNodeFactory();

        private PointerReadDoubleNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerReadDoubleNode> getNodeClass() {
            return PointerNodes.PointerReadDoubleNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerReadDoubleNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerReadDoubleNode> getInstance() {
            return POINTER_READ_DOUBLE_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerReadDoubleNode create(RubyNode[] arguments) {
            return new PointerReadDoubleNodeFactory.PointerReadDoubleNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerReadDoubleNode.class)
        public static final class PointerReadDoubleNodeGen extends PointerNodes.PointerReadDoubleNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerReadDoubleNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (RubyNode) arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active readDouble(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    // Boxed to Double when it is returned.
                    return this.readDouble(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private double executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                int p0Long_implicitCacheLong_;
                if ((p0Long_implicitCacheLong_ = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(p0Long_implicitCacheLong_, arguments0Value);
                    // As in the float reader, the shift is applied before the OR: state | (code <<
                    // 1).
                    state = state | p0Long_implicitCacheLong_ << 1;
                    this.state_ = state = state | 0b1 /* add-active readDouble(long) */;
                    return this.readDouble(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0 /* is-not-active readDouble(long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the node that passes an implicit long and the RubyLanguage to readPointer and
     * returns a RubyPointer.
     */
    @GeneratedBy(PointerNodes.PointerReadPointerNode.class)
    public static final class PointerReadPointerNodeFactory implements NodeFactory<PointerNodes.PointerReadPointerNode> {

        private static final PointerReadPointerNodeFactory POINTER_READ_POINTER_NODE_FACTORY_INSTANCE = new PointerReadPointerNodeFactory();

        private PointerReadPointerNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerReadPointerNode> getNodeClass() {
            return PointerNodes.PointerReadPointerNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerReadPointerNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerReadPointerNode> getInstance() {
            return POINTER_READ_POINTER_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerReadPointerNode create(RubyNode[] arguments) {
            return new PointerReadPointerNodeFactory.PointerReadPointerNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerReadPointerNode.class)
        public static final class PointerReadPointerNodeGen extends PointerNodes.PointerReadPointerNode {

            @Child private RubyNode arguments0_;
            /**
             * Volatile and written under the lock, because this node also caches the language
             * reference. Bit 0 is active and bits 1 to 4 hold the long code.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Stored before bit 0 on the first specialization; the fast path reads it without a
             * null check.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private PointerReadPointerNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (RubyNode) arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active readPointer(long, RubyLanguage) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    // The language is fetched from the reference on every fast-path call, rather
                    // than cached as a RubyLanguage value.
                    RubyLanguage language__ = rubyLanguageReference__.get();
                    return this.readPointer(arguments0Value__, language__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyPointer executeAndSpecialize(Object arguments0Value) {
                // Locked so that the reference lookup and the state write happen as one step per
                // node.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    RubyLanguage language__ = null;
                    int p0Long_implicitCacheLong_;
                    if ((p0Long_implicitCacheLong_ = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                        long arguments0Value_ = RubyTypesGen.asImplicitLong(p0Long_implicitCacheLong_, arguments0Value);
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                        if (rubyLanguageReference__1 == null) {
                            // Looked up only while the field is still null; any later
                            // specialization reuses it.
                            this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        language__ = rubyLanguageReference__1.get();
                        state = state | p0Long_implicitCacheLong_ << 1;
                        // Written after the reference is stored; readPointer then runs after the
                        // unlock.
                        this.state_ = state = state | 0b1 /* add-active readPointer(long, RubyLanguage) */;
                        lock.unlock();
                        hasLock = false;
                        return this.readPointer(arguments0Value_, language__);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0 /* is-not-active readPointer(long, RubyLanguage) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the node that passes an implicit long, and an implicit int from -128 to 127, to
     * writeChar.
     */
    @GeneratedBy(PointerNodes.PointerWriteCharNode.class)
    public static final class PointerWriteCharNodeFactory implements NodeFactory<PointerNodes.PointerWriteCharNode> {

        private static final PointerWriteCharNodeFactory POINTER_WRITE_CHAR_NODE_FACTORY_INSTANCE = new PointerWriteCharNodeFactory();

        private PointerWriteCharNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerWriteCharNode> getNodeClass() {
            return PointerNodes.PointerWriteCharNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerWriteCharNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerWriteCharNode> getInstance() {
            return POINTER_WRITE_CHAR_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerWriteCharNode create(RubyNode[] arguments) {
            return new PointerWriteCharNodeFactory.PointerWriteCharNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerWriteCharNode.class)
        public static final class PointerWriteCharNodeGen extends PointerNodes.PointerWriteCharNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerWriteCharNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (RubyNode) arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? (RubyNode) arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Bit 0 is active, bits 1 to 4 hold the first argument's long code, and bits 5 to
                // 7 hold the second argument's int code.
                if ((state & 0b1) != 0 /* is-active writeChar(long, int) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    // The range test after this conversion is repeated on every call, because an
                    // int code says nothing about the value itself.
                    if (RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments1Value_);
                        // only values that fit in a signed byte take the fast path
                        if (-128 <= arguments1Value__ && arguments1Value__ <= 127) {
                            return this.writeChar(arguments0Value__, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = this.state_;
                int p0Long_implicitCacheLong_;
                if ((p0Long_implicitCacheLong_ = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(p0Long_implicitCacheLong_, arguments0Value);
                    int p1Int_implicitCacheLong_;
                    if ((p1Int_implicitCacheLong_ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(p1Int_implicitCacheLong_, arguments1Value);
                        // Same bounds as the fast path. Example: 100 specializes and is written,
                        // while 200 passes the int conversion but fails this test and reaches the
                        // exception.
                        if (-128 <= arguments1Value_ && arguments1Value_ <= 127) {
                            state = state | p0Long_implicitCacheLong_ << 1;
                            state = state | p1Int_implicitCacheLong_ << 5;
                            // Both codes are ORed into the local first, and the field is then
                            // written once with bit 0.
                            this.state_ = state = state | 0b1 /* add-active writeChar(long, int) */;
                            return this.writeChar(arguments0Value_, arguments1Value_);
                        }
                    }
                }
                // Thrown for a first value without a long code, a second value without an int
                // code, or an int outside -128 to 127.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0 /* is-not-active writeChar(long, int) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the node that writes a value from 0 to 255, using writeChar up to 127 and
     * writeUnsignedChar above it.
     */
    @GeneratedBy(PointerNodes.PointerWriteUCharNode.class)
    public static final class PointerWriteUCharNodeFactory implements NodeFactory<PointerNodes.PointerWriteUCharNode> {

        private PointerWriteUCharNodeFactory() {
        }

        @Override
        public PointerNodes.PointerWriteUCharNode createNode(Object... arguments) {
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

        private static final PointerWriteUCharNodeFactory POINTER_WRITE_U_CHAR_NODE_FACTORY_INSTANCE = new PointerWriteUCharNodeFactory();

        @GeneratedBy(PointerNodes.PointerWriteUCharNode.class)
        public static final class PointerWriteUCharNodeGen extends PointerNodes.PointerWriteUCharNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * This node has two active bits: bit 0 for writeChar and bit 1 for writeUnsignedChar.
             * Because of that, the long code sits in bits 2 to 5 (mask 60) and the int code in
             * bits 6 to 8 (mask 448), one bit higher than in the signed writer.
             */
            @CompilerDirectives.CompilationFinal private int state_;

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
                Object arg0Value_ = arguments0_.execute(frameValue);
                Object arg1Value_ = arguments1_.execute(frameValue);
                // The masks are written in decimal: 3 is 0b11, the two active bits; 60 is
                // 0b111100; and 448 is 0b111000000.
                if ((state & 3) != 0) {
                    // Example: state 69, which is 0b1000101, gives (69 & 60) >>> 2 = 1 and (69 &
                    // 448) >>> 6 = 1, with bit 0 set.
                    if (RubyTypesGen.isImplicitLong((state & 60) >>> 2, arg0Value_)) {
                        long arg0Value = RubyTypesGen.asImplicitLong((state & 60) >>> 2, arg0Value_);
                        if (RubyTypesGen.isImplicitInteger((state & 448) >>> 6, arg1Value_)) {
                            int arg1Value = RubyTypesGen.asImplicitInteger((state & 448) >>> 6, arg1Value_);
                            // Values from 0 to 127 go to writeChar, but only if bit 0 is set.
                            // Otherwise a value in that range falls through, even when bit 1 is
                            // set.
                            if ((state & 1) != 0 && 0 <= arg1Value && arg1Value <= 127) {
                                return writeChar(arg0Value, arg1Value);
                            } else if ((state & 2) != 0 && arg1Value > 127 && arg1Value < 256) {
                                return writeUnsignedChar(arg0Value, arg1Value);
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
                                // The value picks the branch. Both branches OR in the same two
                                // codes; only the active bit differs.
                                if (0 <= arg1Value_ && arg1Value_ <= 127) {
                                    state |= next_ << 2;
                                    state |= next1_ << 6;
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
                // Thrown for negative values, for values of 256 or more, and for arguments without
                // the needed codes; the values array is built explicitly here.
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

    /**
     * Factory for the node that passes an implicit long, and an implicit int from -32768 to 32767,
     * to writeShort.
     */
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
             * Bit 0 is active. Bits 1 to 4 (mask 30) hold the long code and bits 5 to 7 (mask 224)
             * hold the int code.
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
                // 30 is 0b11110 and 224 is 0b11100000: the same fields the other writers with a
                // single specialization use.
                if ((state & 1) != 0) {
                    if (RubyTypesGen.isImplicitLong((state & 30) >>> 1, arg0Value_)) {
                        long arg0Value = RubyTypesGen.asImplicitLong((state & 30) >>> 1, arg0Value_);
                        if (RubyTypesGen.isImplicitInteger((state & 224) >>> 5, arg1Value_)) {
                            int arg1Value = RubyTypesGen.asImplicitInteger((state & 224) >>> 5, arg1Value_);
                            // The range test runs on every call, as in the signed char writer.
                            // Example: 40000 fails it and goes to the slow path, which throws.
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
                                // Only values that fit the range cause the codes to be recorded;
                                // other values record nothing.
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
                if ((state & 1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the node that writes a value from 0 to 65535, using writeShort up to 32767 and
     * writeUnsignedSort above it.
     */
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
                // Same layout as the unsigned char writer: bits 0 and 1 are active bits, the long
                // code is in bits 2 to 5, and the int code is in bits 6 to 8.
                if ((state & 3) != 0) {
                    if (RubyTypesGen.isImplicitLong((state & 60) >>> 2, arg0Value_)) {
                        long arg0Value = RubyTypesGen.asImplicitLong((state & 60) >>> 2, arg0Value_);
                        if (RubyTypesGen.isImplicitInteger((state & 448) >>> 6, arg1Value_)) {
                            int arg1Value = RubyTypesGen.asImplicitInteger((state & 448) >>> 6, arg1Value_);
                            // Values from 0 to 32767 take writeShort when bit 0 is set. Negative
                            // values never pass either branch.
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
                                // A value from 0 to 32767 sets bit 0, and a value from 32768 to
                                // 65535 sets bit 1; both OR in the same two codes.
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
                // Thrown for negative values, for values of 65536 and above, and for arguments
                // without the needed codes.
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

    /**
     * Factory for the node that passes an implicit long and an implicit int to writeInt, with no
     * range check.
     */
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
                // Bit 0 is active; the long code is in bits 1 to 4 and the int code in bits 5 to
                // 7.
                if ((state & 1) != 0) {
                    if (RubyTypesGen.isImplicitLong((state & 30) >>> 1, arg0Value_)) {
                        long arg0Value = RubyTypesGen.asImplicitLong((state & 30) >>> 1, arg0Value_);
                        if (RubyTypesGen.isImplicitInteger((state & 224) >>> 5, arg1Value_)) {
                            int arg1Value = RubyTypesGen.asImplicitInteger((state & 224) >>> 5, arg1Value_);
                            // Any value with the recorded int code is written. Unlike the narrower
                            // writers, there is no bound test.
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
                                // The codes are ORed into the local, followed by one field write
                                // with bit 0. Example: codes 1 and 1 give 2 | 32 | 1 = 35.
                                state |= next_ << 1;
                                state |= next1_ << 5;
                                this.state_ = state = state | 1;
                                return writeInt(arg0Value_, arg1Value_);
                            }
                        }
                    }
                }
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

    /**
     * Factory for the node that passes an implicit long and an implicit double to writeFloat.
     */
    @GeneratedBy(PointerNodes.PointerWriteFloatNode.class)
    public static final class PointerWriteFloatNodeFactory implements NodeFactory<PointerNodes.PointerWriteFloatNode> {

        private static final PointerNodesFactory.PointerWriteFloatNodeFactory POINTER_WRITE_FLOAT_NODE_FACTORY_INSTANCE = new PointerNodesFactory.PointerWriteFloatNodeFactory();

        private PointerWriteFloatNodeFactory() {
        }

        @Override
        public java.lang.Class<PointerNodes.PointerWriteFloatNode> getNodeClass() {
            return PointerNodes.PointerWriteFloatNode.class;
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
        public PointerNodes.PointerWriteFloatNode createNode(java.lang.Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerWriteFloatNode> getInstance() {
            return POINTER_WRITE_FLOAT_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerWriteFloatNode create(RubyNode[] arguments) {
            return new PointerNodesFactory.PointerWriteFloatNodeFactory.PointerWriteFloatNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerWriteFloatNode.class)
        public static final class PointerWriteFloatNodeGen extends PointerNodes.PointerWriteFloatNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit 0 is active. Bits 1 to 4 hold the first argument's long code, and bits 5 and 6
             * (mask 0b1100000) hold the second argument's two-bit double code.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            private PointerWriteFloatNodeGen(RubyNode[] children) {
                this.arguments0_ = (((children != null) && (0 < children.length)) ? ((RubyNode) children[0]) : null);
                this.arguments1_ = (((children != null) && (1 < children.length)) ? ((RubyNode) children[1]) : null);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                java.lang.Object pointerValue_ = this.arguments0_.execute(frameValue);
                java.lang.Object valueValue_ = this.arguments1_.execute(frameValue);
                // The first argument is tested and converted before the second argument is looked
                // at.
                if ((state_0 & 0b1) != 0 /* is-active writeFloat(long, double) */ && RubyTypesGen.isImplicitLong((state_0 & 0b11110) >>> 1, pointerValue_)) {
                    long pointerValue__ = RubyTypesGen.asImplicitLong((state_0 & 0b11110) >>> 1, pointerValue_);
                    // The double field is only two bits wide, narrower than the long and int
                    // fields.
                    if (RubyTypesGen.isImplicitDouble((state_0 & 0b1100000) >>> 5, valueValue_)) {
                        double valueValue__ = RubyTypesGen.asImplicitDouble((state_0 & 0b1100000) >>> 5, valueValue_);
                        return writeFloat(pointerValue__, valueValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(pointerValue_, valueValue_);
            }

            private java.lang.Object executeAndSpecialize(java.lang.Object pointerValue, java.lang.Object valueValue) {
                int state_0 = state_;
                // Each specialize call here returns a code, and 0 means the value cannot take that
                // type.
                int pointerValue__1 = RubyTypesGen.specializeImplicitLong(pointerValue);
                if (pointerValue__1 != 0) {
                    long pointerValue_1 = RubyTypesGen.asImplicitLong(pointerValue__1, pointerValue);
                    int valueValue__1 = RubyTypesGen.specializeImplicitDouble(valueValue);
                    if (valueValue__1 != 0) {
                        double valueValue_1 = RubyTypesGen.asImplicitDouble(valueValue__1, valueValue);
                        // Example: codes 1 and 1 give 1<<1 | 1<<5 | 1 = 35. The fast path reads
                        // (35 & 0b11110) >>> 1 = 1 and (35 & 0b1100000) >>> 5 = 1.
                        this.state_ = state_0 = state_0 | ((pointerValue__1 << 1) | (valueValue__1 << 5) | 0b1) /* add-active writeFloat(long, double) */;
                        return writeFloat(pointerValue_1, valueValue_1);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_ }, pointerValue, valueValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* only-active writeFloat(long, double) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for the node that passes two implicit longs to writeLong.
     */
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
                if ((state_0 & 0b1) != 0 /* is-active writeLong(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b11110) >>> 1, pointerValue_)) {
                    long pointerValue__ = RubyTypesGen.asImplicitLong((state_0 & 0b11110) >>> 1, pointerValue_);
                    // The second argument's long code has its own four-bit field, bits 5 to 8
                    // (mask 0b111100000).
                    if (RubyTypesGen.isImplicitLong((state_0 & 0b111100000) >>> 5, valueValue_)) {
                        long valueValue__ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000) >>> 5, valueValue_);
                        return writeLong(pointerValue__, valueValue__);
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
                    int valueValue__1 = RubyTypesGen.specializeImplicitLong(valueValue);
                    if (valueValue__1 != 0) {
                        long valueValue_1 = RubyTypesGen.asImplicitLong(valueValue__1, valueValue);
                        // Example: codes 1 and 2 give 1<<1 | 2<<5 | 1 = 67. The fast path reads
                        // (67 & 0b11110) >>> 1 = 1 and (67 & 0b111100000) >>> 5 = 2.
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
     * Factory for the node that writes a value from 0 up to 4294967295. Non-negative int values go
     * to writeInt, and longs above Integer.MAX_VALUE go to writeUnsignedInt.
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
            /**
             * Bits 0 and 1 mark writeInt and writeUnsignedInt. Bits 2 to 5 hold the first
             * argument's long code, bits 6 to 8 the int code used by writeInt, and bits 9 to 12
             * the long code used by writeUnsignedInt.
             */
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
                // Either active bit lets the first argument be checked, because both
                // specializations share its long code.
                if (((state_0 & 0b11) != 0) /* is-active writeInt(long, int) || writeUnsignedInt(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100) >>> 2, pointerValue_)) {
                    long pointerValue__ = RubyTypesGen.asImplicitLong((state_0 & 0b111100) >>> 2, pointerValue_);
                    // Tried first. It needs bit 0 and a value that matches the recorded int code.
                    if (((state_0 & 0b1) != 0 /* is-active writeInt(long, int) */) && RubyTypesGen.isImplicitInteger((state_0 & 0b111000000) >>> 6, valueValue_)) {
                        int valueValue__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000) >>> 6, valueValue_);
                        // Negative ints are excluded here. They fall to the long branch, whose
                        // bounds reject them too, and end in the slow path.
                        if (valueValue__ >= 0) {
                            return writeInt(pointerValue__, valueValue__);
                        }
                    }
                    // Tried only if the int branch did not return. It reads its own long code from
                    // bits 9 to 12.
                    if (((state_0 & 0b10) != 0 /* is-active writeUnsignedInt(long, long) */) && RubyTypesGen.isImplicitLong((state_0 & 0b1111000000000) >>> 9, valueValue_)) {
                        long valueValue__1 = RubyTypesGen.asImplicitLong((state_0 & 0b1111000000000) >>> 9, valueValue_);
                        // The value must lie strictly between Integer.MAX_VALUE and 2^32. Example:
                        // 3000000000 passes, while 2147483647 does not and is handled by the int
                        // branch instead.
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
                            // A non-negative int records the int code at bit 6, together with bit
                            // 0. Example: the value 7 with codes 1 and 1 gives 1<<2 | 1<<6 | 1 =
                            // 69.
                            if (valueValue_1 >= 0) {
                                this.state_ = state_0 = state_0 | ((pointerValue__1 << 2) | (valueValue__1_ << 6) | 0b1) /* add-active writeInt(long, int) */;
                                return writeInt(pointerValue_1, valueValue_1);
                            }
                        }
                    }
                    {
                        // Tried only when the int attempt did not return, so a negative int, or a
                        // value without an int code, is tried again as a long.
                        int valueValue__2_ = RubyTypesGen.specializeImplicitLong(valueValue);
                        if (valueValue__2_ != 0) {
                            long valueValue_2 = RubyTypesGen.asImplicitLong(valueValue__2_, valueValue);
                            if (valueValue_2 > Integer.MAX_VALUE && valueValue_2 < 4294967296L) {
                                // Records the long code at bit 9, together with bit 1. Example:
                                // codes 1 and 1 give 1<<2 | 1<<9 | 0b10 = 518.
                                this.state_ = state_0 = state_0 | ((pointerValue__1 << 2) | (valueValue__2_ << 9) | 0b10) /* add-active writeUnsignedInt(long, long) */;
                                return writeUnsignedInt(pointerValue_1, valueValue_2);
                            }
                        }
                    }
                }
                // Thrown for negative values, for values of 4294967296 and above, and for
                // arguments without the needed codes.
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_ }, pointerValue, valueValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0 /* only-active writeInt(long, int) || writeUnsignedInt(long, long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Example: state 518 has low bits 0b10 and is MONOMORPHIC. After a writeInt
                    // call as well, the low bits are 0b11 and the result is POLYMORPHIC.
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
     * Factory for the node that writes a non-negative long through writeLong, or a RubyBignum
     * through writeUnsignedLong.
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
            /**
             * Bits 0 and 1 mark writeLong and writeUnsignedLong. Bits 2 to 5 hold the first
             * argument's long code and bits 6 to 9 the second argument's long code. A RubyBignum
             * needs no code.
             */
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
                if (((state_0 & 0b11) != 0) /* is-active writeLong(long, long) || writeUnsignedLong(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100) >>> 2, pointerValue_)) {
                    long pointerValue__ = RubyTypesGen.asImplicitLong((state_0 & 0b111100) >>> 2, pointerValue_);
                    // The value field here is four bits wide (mask 0b1111000000), since writeLong
                    // takes a long rather than an int.
                    if (((state_0 & 0b1) != 0 /* is-active writeLong(long, long) */) && RubyTypesGen.isImplicitLong((state_0 & 0b1111000000) >>> 6, valueValue_)) {
                        long valueValue__ = RubyTypesGen.asImplicitLong((state_0 & 0b1111000000) >>> 6, valueValue_);
                        // Negative longs skip writeLong and fall through to the RubyBignum test.
                        if (valueValue__ >= 0) {
                            return writeLong(pointerValue__, valueValue__);
                        }
                    }
                    // A RubyBignum is passed on without any range test in this node.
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
                            // Example: the value 5 with codes 1 and 1 gives 1<<2 | 1<<6 | 1 = 69.
                            if (valueValue_1 >= 0) {
                                this.state_ = state_0 = state_0 | ((pointerValue__1 << 2) | (valueValue__1_ << 6) | 0b1) /* add-active writeLong(long, long) */;
                                return writeLong(pointerValue_1, valueValue_1);
                            }
                        }
                    }
                    // Reached when the value had no long code or was negative; from here only a
                    // RubyBignum gets through.
                    if (valueValue instanceof RubyBignum) {
                        RubyBignum valueValue_2 = ((RubyBignum) valueValue);
                        // Only the first argument's code is recorded, beside bit 1. Example: code
                        // 1 gives 1<<2 | 0b10 = 6.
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

    /**
     * Factory for the node that passes an implicit long and an implicit double to writeDouble. Its
     * createNode tests for the array type before null, with the same outcome as the other
     * factories.
     */
    @GeneratedBy(PointerNodes.PointerWriteDoubleNode.class)
    public static final class PointerWriteDoubleNodeFactory implements NodeFactory<PointerNodes.PointerWriteDoubleNode> {

        private PointerWriteDoubleNodeFactory() {
        }

        @Override
        public PointerNodes.PointerWriteDoubleNode createNode(Object... arguments) {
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
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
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
             * Same layout as the float writer under a different field name: bit 0 is active, bits
             * 1 to 4 hold the long code, and bits 5 and 6 hold the double code.
             */
            @CompilerDirectives.CompilationFinal private int stateBits;

            private  PointerWriteDoubleNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                Object argument1Value_ = this.argument1Node.execute(frameValue);
                // The conditions are evaluated left to right, so the long code is checked before
                // the value is converted.
                if ((stateBits_ & 0b1) != 0 /* is-active writeDouble(long, double) */ && RubyTypesGen.isImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active writeDouble(long, double) */, argument0Value_)) {
                    long argument0Value_long;
                    argument0Value_long = RubyTypesGen.asImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active writeDouble(long, double) */, argument0Value_);
                    if (RubyTypesGen.isImplicitDouble((stateBits_ & 0b1100000) >>> 5 /* extract-active writeDouble(long, double) */, argument1Value_)) {
                        double argument1Value_double;
                        argument1Value_double = RubyTypesGen.asImplicitDouble((stateBits_ & 0b1100000) >>> 5 /* extract-active writeDouble(long, double) */, argument1Value_);
                        return writeDouble(argument0Value_long, argument1Value_double);
                    }
                }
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
                    double argument1Value_double;
                    if ((argument1Value_ = RubyTypesGen.specializeImplicitDouble(argument1Value)) != 0) {
                        argument1Value_double = RubyTypesGen.asImplicitDouble(argument1Value_, argument1Value);
                        // One expression ORs in both codes and bit 0, and the shifts bind before
                        // the ORs. Example: codes 1 and 2 give 2 | 64 | 1 = 67.
                        this.stateBits = stateBits_ = stateBits_ | argument0Value_ << 1 /* set-implicit-active writeDouble(long, double) */ | argument1Value_ << 5 /* set-implicit-active writeDouble(long, double) */ | 0b1 /* add-active writeDouble(long, double) */;
                        return writeDouble(argument0Value_long, argument1Value_double);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if ((stateBits_ & 0b1) == 0 /* is-not-active writeDouble(long, double) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the node that passes two implicit longs to writePointer, using the same two-long
     * layout as writeLong.
     */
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

            @CompilerDirectives.CompilationFinal private int stateBits;

            private  PointerWritePointerNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                Object argument1Value_ = this.argument1Node.execute(frameValue);
                // Bits 1 to 4 and 5 to 8 hold the two long codes, and bit 0 marks writePointer as
                // active.
                if ((stateBits_ & 0b1) != 0 /* is-active writePointer(long, long) */ && RubyTypesGen.isImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active writePointer(long, long) */, argument0Value_)) {
                    long argument0Value_long;
                    argument0Value_long = RubyTypesGen.asImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active writePointer(long, long) */, argument0Value_);
                    if (RubyTypesGen.isImplicitLong((stateBits_ & 0b111100000) >>> 5 /* extract-active writePointer(long, long) */, argument1Value_)) {
                        long argument1Value_long;
                        argument1Value_long = RubyTypesGen.asImplicitLong((stateBits_ & 0b111100000) >>> 5 /* extract-active writePointer(long, long) */, argument1Value_);
                        return writePointer(argument0Value_long, argument1Value_long);
                    }
                }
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
                        // Example: codes 1 and 1 give 2 | 32 | 1 = 35, which the fast path splits
                        // back into 1 and 1.
                        this.stateBits = stateBits_ = stateBits_ | argument0Value_ << 1 /* set-implicit-active writePointer(long, long) */ | argument1Value_ << 5 /* set-implicit-active writePointer(long, long) */ | 0b1 /* add-active writePointer(long, long) */;
                        return writePointer(argument0Value_long, argument1Value_long);
                    }
                }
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

    /**
     * Factory for the node that passes one implicit long to realloc and returns a long.
     */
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

            @CompilerDirectives.CompilationFinal private int stateBits;

            private  PointerRawMallocPrimitiveNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                // Bit 0 is active and bits 1 to 4 hold the long code. The long result is boxed to
                // Long when it is returned.
                if ((stateBits_ & 0b1) != 0 /* is-active realloc(long) */ && RubyTypesGen.isImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active realloc(long) */, argument0Value_)) {
                    long argument0Value_long;
                    argument0Value_long = RubyTypesGen.asImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active realloc(long) */, argument0Value_);
                    return realloc(argument0Value_long);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            private long executeAndSpecialize(Object argument0Value) {
                int stateBits_ = this.stateBits;
                int argument0Value_;
                long argument0Value_long;
                if ((argument0Value_ = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                    argument0Value_long = RubyTypesGen.asImplicitLong(argument0Value_, argument0Value);
                    // The code and bit 0 are stored in one write. Example: code 1 gives 0b11.
                    this.stateBits = stateBits_ = stateBits_ | argument0Value_ << 1 /* set-implicit-active realloc(long) */ | 0b1 /* add-active realloc(long) */;
                    return realloc(argument0Value_long);
                }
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

    /**
     * Factory for the node that passes two implicit longs to malloc and returns a long.
     */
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
                // Bits 1 to 4 and 5 to 8 hold the long codes of the two arguments.
                if ((stateBits_ & 0b1) != 0 /* is-active malloc(long, long) */ && RubyTypesGen.isImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active malloc(long, long) */, argument0Value_)) {
                    long argument0Value_long;
                    argument0Value_long = RubyTypesGen.asImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active malloc(long, long) */, argument0Value_);
                    if (RubyTypesGen.isImplicitLong((stateBits_ & 0b111100000) >>> 5 /* extract-active malloc(long, long) */, argument1Value_)) {
                        long argument1Value_long;
                        argument1Value_long = RubyTypesGen.asImplicitLong((stateBits_ & 0b111100000) >>> 5 /* extract-active malloc(long, long) */, argument1Value_);
                        return malloc(argument0Value_long, argument1Value_long);
                    }
                }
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
                        // Example: codes 2 and 1 give 4 | 32 | 1 = 37. The fast path reads (37 &
                        // 0b11110) >>> 1 = 2 and (37 & 0b111100000) >>> 5 = 1.
                        this.stateBits = stateBits_ = stateBits_ | argument0Value_ << 1 /* set-implicit-active malloc(long, long) */ | argument1Value_ << 5 /* set-implicit-active malloc(long, long) */ | 0b1 /* add-active malloc(long, long) */;
                        return malloc(argument0Value_long, argument1Value_long);
                    }
                }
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

    /**
     * Factory for the node that passes one implicit long to free and returns a long.
     */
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

            @CompilerDirectives.CompilationFinal private int stateBits;

            private  PointerRawFreePrimitiveNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                // Same single-long layout as the other raw nodes: bit 0 is active, and bits 1 to 4
                // hold the code.
                if ((stateBits_ & 0b1) != 0 /* is-active free(long) */ && RubyTypesGen.isImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active free(long) */, argument0Value_)) {
                    long argument0Value_long;
                    argument0Value_long = RubyTypesGen.asImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract-active free(long) */, argument0Value_);
                    return free(argument0Value_long);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            private long executeAndSpecialize(Object argument0Value) {
                int stateBits_ = this.stateBits;
                int argument0Value_;
                long argument0Value_long;
                if ((argument0Value_ = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                    argument0Value_long = RubyTypesGen.asImplicitLong(argument0Value_, argument0Value);
                    // free runs after the field write, so the node stays specialized even if free
                    // throws.
                    this.stateBits = stateBits_ = stateBits_ | argument0Value_ << 1 /* set-implicit-active free(long) */ | 0b1 /* add-active free(long) */;
                    return free(argument0Value_long);
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node}, argument0Value);
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                // Bit 0 alone decides, because the code bits are never set without it.
                if ((stateBits_ & 0b1) == 0 /* is-not-active free(long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

}
