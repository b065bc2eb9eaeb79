/*
 * Builds and registers the executable nodes for seven byte-array core methods of a Truffle-based
 * Ruby runtime: allocate, initialize, get-byte, prepend, set-byte, fill and locate. Each nested
 * factory is a stateless singleton implementing NodeFactory; its createNode checks the argument
 * shape and calls create, which returns a node subclass holding the argument children. Every
 * node's execute evaluates all its children first, then tries the specializations already recorded
 * in its state_ bits. On a miss it leaves compiled code and calls executeAndSpecialize, which
 * picks a specialization by argument type, caches helper nodes and profiles, sets bits in state_
 * and runs the chosen method from ByteArrayNodes. getCost reads the same bits to report how many
 * specializations are active.
 */
package org.renvitia.core.support;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.support.ByteArrayNodes.AllocateNode;
import org.renvitia.core.support.ByteArrayNodes.FillNode;
import org.renvitia.core.support.ByteArrayNodes.GetByteNode;
import org.renvitia.core.support.ByteArrayNodes.InitializeNode;
import org.renvitia.core.support.ByteArrayNodes.LocateNode;
import org.renvitia.core.support.ByteArrayNodes.PrependNode;
import org.renvitia.core.support.ByteArrayNodes.SetByteNode;
import org.renvitia.extra.ffi.RubyPointer;
import org.renvitia.language.RubyNode;

/**
 * Holder for the per-method factories; it declares no fields of its own and is used through its
 * static members.
 */
@GeneratedBy(ByteArrayNodes.class)
public final class ByteArrayNodesFactory {

    /**
     * Returns the seven factory singletons in a fixed order: allocate, initialize, get-byte,
     * prepend, set-byte, fill, locate. Arrays.asList backs the list with an array, so it is
     * fixed-size and callers cannot add or remove entries. Each call builds a new list over the
     * same singleton instances.
     */
    public static java.util.List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(AllocateNodeFactory.getInstance(), InitializeNodeFactory.getInstance(), GetByteNodeFactory.getInstance(), PrependNodeFactory.getInstance(), SetByteNodeFactory.getInstance(), FillNodeFactory.getInstance(), LocateNodeFactory.getInstance());
    }

    /**
     * Factory for the allocate node, which takes one operand child rather than an array of
     * children; its single shared instance is exposed through getInstance.
     */
    @GeneratedBy(ByteArrayNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<ByteArrayNodes.AllocateNode> {

        private AllocateNodeFactory() {
        }

        @Override
        public ByteArrayNodes.AllocateNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode; a null operand reaches
            // create unchanged. Any other count or type, for example two arguments or a
            // RubyNode[], raises IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<AllocateNode> getNodeClass() {
            return AllocateNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            // One evaluated child, the operand, matching the single RubyNode field of
            // AllocateNodeGen.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            // The only constructor shape is (RubyNode), the same type createNode tests for.
            return Arrays.asList(
                Arrays.asList(
                    RubyNode.class));
        }

        public static NodeFactory<AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Eager singleton; the private constructor keeps it the only instance, so getInstance
         * returns the same object on every call.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        /**
         * Node for allocate with one specialization: the operand must evaluate to a RubyClass.
         * state_ is zero until that specialization is taken and nonzero afterwards.
         */
        @GeneratedBy(ByteArrayNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends AllocateNode {

            /**
             * Evaluated first on every execute; its value alone selects the specialization.
             */
            @Child private RubyNode operand_;

            private AllocateNodeGen(RubyNode operand) {
                this.operand_ = operand;
            }

            @Override
            public RubyNode getOperand() {
                return operand_;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once into a local so every test in this call sees the same value.
                int state = state_;
                Object operandValue_ = this.operand_.execute(frameValue);
                // The language reference is non-null whenever state_ is nonzero, because
                // executeAndSpecialize stores the reference before it sets the active bit; the
                // fast path relies on that order and does no null check.
                if (state != 0 /* is-active */) {
                    if (operandValue_ instanceof RubyClass) {
                        RubyClass operandValue__ = (RubyClass) operandValue_;
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage language__ = rubyLanguageReference__.get();
                        return allocate(operandValue__, language__);
                    }
                }
                // Reached when the node is uninitialized or the operand is not a RubyClass.
                // transferToInterpreterAndInvalidate leaves compiled code and discards it, so the
                // specialization logic below runs only in the interpreter and a later compile sees
                // the new state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Runs under the node's lock so that two threads specializing the same node do not
             * interleave their updates of state_ and rubyLanguageReference_. hasLock tracks
             * whether the lock is still held: it is released before allocate runs, so allocate
             * does not execute under the lock, and the finally block unlocks only when that early
             * release did not happen, as when the exception below is thrown.
             */
            private RubyByteArray executeAndSpecialize(Object operandValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = null;
                    RubyLanguage language__ = null;
                    if (operandValue instanceof RubyClass) {
                        RubyClass operandValue_ = (RubyClass) operandValue;
                        rubyLanguageReference__ = this.rubyLanguageReference_;
                        if (rubyLanguageReference__ == null) {
                            // Looks up the language reference only the first time; later passes
                            // reuse the cached field.
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        language__ = rubyLanguageReference__.get();
                        // The active bit is written after the reference is stored, keeping the
                        // order the fast path depends on. Because state_ is volatile, a thread
                        // that reads the nonzero value also sees the reference written before it.
                        this.state_ = state = state | 0b1 /* add-active */;
                        lock.unlock();
                        hasLock = false;
                        return allocate(operandValue_, language__);
                    }
                    // Any operand other than a RubyClass, null included since instanceof fails on
                    // null, ends here; the exception carries the operand child and its value.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.operand_}, operandValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Zero means no execution has specialized yet; any other value means the single
                // specialization is active.
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Bit 0 marks the specialization as active. CompilationFinal lets compiled code treat
             * the value as a constant, while volatile makes updates made under the lock visible to
             * execute, which reads it without the lock.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Cached on the first successful specialization and read without a null check on the
             * fast path.
             */
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

        }

        /**
         * Creates a fresh node on each call; the operand is stored as its child.
         */
        public static AllocateNode create(RubyNode operand) {
            return new AllocateNodeGen(operand);
        }

    }

    /**
     * Factory for the initialize node, whose children arrive as one RubyNode array; the first two
     * entries are used.
     */
    @GeneratedBy(ByteArrayNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<ByteArrayNodes.InitializeNode> {

        private InitializeNodeFactory() {
        }

        @Override
        public ByteArrayNodes.InitializeNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode[]; the array itself is
            // passed to create, not its elements.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InitializeNode> getNodeClass() {
            return InitializeNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            // Two evaluated children: the receiver and a value that must convert to int.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            // The single constructor shape takes a RubyNode[], so callers pass all children as one
            // array.
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static NodeFactory<InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        /**
         * Node for initialize with one specialization (RubyByteArray, int). Bit 0 of state_ marks
         * it active and bits 1 to 3 hold the conversion code chosen for the second argument.
         */
        @GeneratedBy(ByteArrayNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends InitializeNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private InitializeNodeGen(RubyNode[] arguments) {
                // Absent entries become null: a null array or an array of length 1 leaves
                // arguments1_ null, and entries past index 1 are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Fast path: the receiver must be a RubyByteArray and the second value must still
                // pass the conversion recorded in bits 1 to 3. For example, state 0b101 extracts
                // (0b101 & 0b1110) >>> 1 = 2, the code returned by specializeImplicitInteger when
                // the node specialized.
                if ((state & 0b1) != 0 /* is-state_0 initialize(RubyByteArray, int) */) {
                    if (arguments0Value_ instanceof RubyByteArray) {
                        RubyByteArray arguments0Value__ = (RubyByteArray) arguments0Value_;
                        if (org.renvitia.language.RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state_0 initialize(RubyByteArray, int) */, arguments1Value_)) {
                            int arguments1Value__ = org.renvitia.language.RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state_0 initialize(RubyByteArray, int) */, arguments1Value_);
                            return initialize(arguments0Value__, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Checks the receiver type, then asks RubyTypesGen for a nonzero code describing how
             * the second value converts to int; zero means it does not convert and the call fails
             * below. The code is stored shifted left by one next to the active bit, so execute
             * repeats the same conversion without choosing again.
             */
            private RubyByteArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyByteArray) {
                    RubyByteArray arguments0Value_ = (RubyByteArray) arguments0Value;
                    int implicitState1 = 0;
                    if ((implicitState1 = org.renvitia.language.RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = org.renvitia.language.RubyTypesGen.asImplicitInteger(implicitState1, arguments1Value);
                        state = state | (implicitState1 << 1) /* set-implicit-state_0 initialize(RubyByteArray, int) */;
                        state_ = state = state | 0b1 /* add-state_0 initialize(RubyByteArray, int) */;
                        return initialize(arguments0Value_, arguments1Value_);
                    }
                }
                // Reached when the receiver is not a RubyByteArray or the second value has no int
                // conversion; both children and both values are reported.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bit 0 decides the cost; the conversion bits are only ever set in the same
                // step as bit 0.
                if ((state & 0b1) == 0 /* is-not-state_0 initialize(RubyByteArray, int) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Bit layout: bit 0 active, bits 1 to 3 the conversion code of the second argument.
             */
            @CompilationFinal private int state_;

        }

        /**
         * Builds a new node over the given children array; see the constructor for short or null
         * arrays.
         */
        public static InitializeNode create(RubyNode[] arguments) {
            return new InitializeNodeGen(arguments);
        }

    }

    /**
     * Factory for the get-byte node; same argument checks as the initialize factory, with a
     * (RubyByteArray, int) specialization that yields an int.
     */
    @GeneratedBy(ByteArrayNodes.GetByteNode.class)
    public static final class GetByteNodeFactory implements NodeFactory<ByteArrayNodes.GetByteNode> {

        private GetByteNodeFactory() {
        }

        @Override
        public ByteArrayNodes.GetByteNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<GetByteNode> getNodeClass() {
            return GetByteNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static NodeFactory<GetByteNode> getInstance() {
            return GET_BYTE_NODE_FACTORY_INSTANCE;
        }

        private static final GetByteNodeFactory GET_BYTE_NODE_FACTORY_INSTANCE = new GetByteNodeFactory();

        /**
         * Same state layout as InitializeNodeGen: bit 0 active, bits 1 to 3 the conversion code of
         * the second argument.
         */
        @GeneratedBy(ByteArrayNodes.GetByteNode.class)
        public static final class GetByteNodeGen extends GetByteNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private GetByteNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Runs getByte directly when bit 0 is set, the receiver is a RubyByteArray and the
                // second value still converts with the stored code; otherwise control falls
                // through to specialization.
                if ((state & 0b1) != 0 /* is-state_0 getByte(RubyByteArray, int) */) {
                    if (arguments0Value_ instanceof RubyByteArray) {
                        RubyByteArray arguments0Value__ = (RubyByteArray) arguments0Value_;
                        if (org.renvitia.language.RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state_0 getByte(RubyByteArray, int) */, arguments1Value_)) {
                            int arguments1Value__ = org.renvitia.language.RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state_0 getByte(RubyByteArray, int) */, arguments1Value_);
                            return getByte(arguments0Value__, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Declared to return int, the value getByte yields here; execute boxes it to Object.
             * The conversion code is placed at bits 1 to 3 exactly as in InitializeNodeGen, so a
             * code of 3 gives state (3 << 1) | 1 = 0b111 = 7.
             */
            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyByteArray) {
                    RubyByteArray arguments0Value_ = (RubyByteArray) arguments0Value;
                    int implicitState1 = 0;
                    if ((implicitState1 = org.renvitia.language.RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = org.renvitia.language.RubyTypesGen.asImplicitInteger(implicitState1, arguments1Value);
                        state = state | (implicitState1 << 1) /* set-implicit-state_0 getByte(RubyByteArray, int) */;
                        state_ = state = state | 0b1 /* add-state_0 getByte(RubyByteArray, int) */;
                        return getByte(arguments0Value_, arguments1Value_);
                    }
                }
                // Fails for a receiver that is not a RubyByteArray or a second value with no int
                // conversion code.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* is-not-state_0 getByte(RubyByteArray, int) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Bit 0 active, bits 1 to 3 the conversion code of the second argument.
             */
            @CompilationFinal private int state_;

        }

        public static GetByteNode create(RubyNode[] arguments) {
            return new GetByteNodeGen(arguments);
        }

    }

    /**
     * Factory for the prepend node, which evaluates a byte array and a RubyString as its two
     * children.
     */
    @GeneratedBy(ByteArrayNodes.PrependNode.class)
    public static final class PrependNodeFactory implements NodeFactory<ByteArrayNodes.PrependNode> {

        private PrependNodeFactory() {
        }

        @Override
        public ByteArrayNodes.PrependNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PrependNode> getNodeClass() {
            return PrependNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static NodeFactory<PrependNode> getInstance() {
            return PREPEND_NODE_FACTORY_INSTANCE;
        }

        private static final PrependNodeFactory PREPEND_NODE_FACTORY_INSTANCE = new PrependNodeFactory();

        /**
         * Node for prepend with one specialization (RubyByteArray, RubyString). Besides state_, it
         * owns a rope BytesNode child and a cached language reference, both assigned in
         * executeAndSpecialize before the active bit is set.
         */
        @GeneratedBy(ByteArrayNodes.PrependNode.class)
        public static final class PrependNodeGen extends PrependNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private PrependNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Neither bytesNode_ nor the language reference is null-checked here; both are
                // assigned before state_ becomes nonzero.
                if (state != 0 /* is-active */) {
                    if (arguments0Value_ instanceof RubyByteArray) {
                        RubyByteArray arguments0Value__ = (RubyByteArray) arguments0Value_;
                        if (arguments1Value_ instanceof RubyString) {
                            RubyString arguments1Value__ = (RubyString) arguments1Value_;
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            RubyLanguage language__ = rubyLanguageReference__.get();
                            return prepend(arguments0Value__, arguments1Value__, this.bytesNode_, language__);
                        }
                    }
                }
                // Reached on first use or when either argument has another type; leaving compiled
                // code first keeps the locked specialization path out of it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Locks, checks both argument types, inserts a fresh BytesNode child, caches the
             * language reference, sets the active bit and unlocks before calling prepend. Each
             * pass through here inserts a new BytesNode and overwrites the field.
             */
            private RubyByteArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyByteArray) {
                        RubyByteArray arguments0Value_ = (RubyByteArray) arguments0Value;
                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            // insert adopts the new node as a child of this node, so it belongs to
                            // the tree before prepend uses it.
                            bytesNode_ = super.insert(RopeNodes.BytesNode.create());
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = null;
                            RubyLanguage language__ = null;
                            rubyLanguageReference__ = this.rubyLanguageReference_;
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            language__ = rubyLanguageReference__.get();
                            // The active bit is the last field written under the lock; since
                            // state_ is volatile, bytesNode_ and the reference written before it
                            // are visible to any thread that reads a nonzero state_.
                            this.state_ = state = state | 0b1 /* add-active */;
                            lock.unlock();
                            hasLock = false;
                            return prepend(arguments0Value_, arguments1Value_, bytesNode_, language__);
                        }
                    }
                    // A receiver that is not a RubyByteArray or a second value that is not a
                    // RubyString, null included, is rejected with both values.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // With a single specialization the node is either uninitialized or monomorphic.
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Helper passed to prepend; null until the first specialization.
             */
            @Child private RopeNodes.BytesNode bytesNode_;
            @CompilationFinal private volatile int state_;
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

        }

        /**
         * Builds a new node; the first two array entries become its children.
         */
        public static PrependNode create(RubyNode[] arguments) {
            return new PrependNodeGen(arguments);
        }

    }

    /**
     * Factory for the set-byte node, which evaluates three children: a byte array and two values
     * that must convert to int.
     */
    @GeneratedBy(ByteArrayNodes.SetByteNode.class)
    public static final class SetByteNodeFactory implements NodeFactory<ByteArrayNodes.SetByteNode> {

        private SetByteNodeFactory() {
        }

        @Override
        public ByteArrayNodes.SetByteNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<SetByteNode> getNodeClass() {
            return SetByteNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static NodeFactory<SetByteNode> getInstance() {
            return SET_BYTE_NODE_FACTORY_INSTANCE;
        }

        private static final SetByteNodeFactory SET_BYTE_NODE_FACTORY_INSTANCE = new SetByteNodeFactory();

        /**
         * Node for setByte with one specialization (RubyByteArray, int, int) plus a BranchProfile
         * handed to setByte. state_ holds bit 0 active, bits 1 to 3 the conversion code of the
         * second argument and bits 4 to 6 that of the third.
         */
        @GeneratedBy(ByteArrayNodes.SetByteNode.class)
        public static final class SetByteNodeGen extends SetByteNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * Absent array entries leave the matching child null; a two-element array, for
             * instance, leaves arguments2_ null.
             */
            private SetByteNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // All three checks must pass against the stored codes; if the third value, for
                // example, no longer converts with the code in bits 4 to 6, control falls through
                // to the interpreter path.
                if ((state & 0b1) != 0 /* is-state_0 setByte(RubyByteArray, int, int) */) {
                    if (arguments0Value_ instanceof RubyByteArray) {
                        RubyByteArray arguments0Value__ = (RubyByteArray) arguments0Value_;
                        if (org.renvitia.language.RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state_0 setByte(RubyByteArray, int, int) */, arguments1Value_)) {
                            int arguments1Value__ = org.renvitia.language.RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state_0 setByte(RubyByteArray, int, int) */, arguments1Value_);
                            if (org.renvitia.language.RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4 /* extract-implicit-state_0 setByte(RubyByteArray, int, int) */, arguments2Value_)) {
                                int arguments2Value__ = org.renvitia.language.RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4 /* extract-implicit-state_0 setByte(RubyByteArray, int, int) */, arguments2Value_);
                                // errorProfile_ is assigned before bit 0 is set, so it is non-null
                                // here.
                                return setByte(arguments0Value__, arguments1Value__, arguments2Value__, this.errorProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Under the lock, derives a conversion code for each int argument, creates the
             * profile, packs both codes and the active bit into state_, then unlocks before
             * running setByte. Worked example: codes 1 and 2 give (1 << 1) | (2 << 4) | 1 =
             * 0b100011 = 35, and execute later reads (35 & 0b1110) >>> 1 = 1 and (35 & 0b1110000)
             * >>> 4 = 2.
             */
            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyByteArray) {
                        RubyByteArray arguments0Value_ = (RubyByteArray) arguments0Value;
                        int implicitState1 = 0;
                        if ((implicitState1 = org.renvitia.language.RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = org.renvitia.language.RubyTypesGen.asImplicitInteger(implicitState1, arguments1Value);
                            int implicitState2 = 0;
                            if ((implicitState2 = org.renvitia.language.RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = org.renvitia.language.RubyTypesGen.asImplicitInteger(implicitState2, arguments2Value);
                                // A new profile replaces any earlier one each time this path runs.
                                this.errorProfile_ = BranchProfile.create();
                                state = state | (implicitState1 << 1) /* set-implicit-state_0 setByte(RubyByteArray, int, int) */;
                                state = state | (implicitState2 << 4) /* set-implicit-state_0 setByte(RubyByteArray, int, int) */;
                                state_ = state = state | 0b1 /* add-state_0 setByte(RubyByteArray, int, int) */;
                                lock.unlock();
                                hasLock = false;
                                return setByte(arguments0Value_, arguments1Value_, arguments2Value_, this.errorProfile_);
                            }
                        }
                    }
                    // Reached if the receiver is not a RubyByteArray or either int argument lacks
                    // a conversion code; the finally block releases the lock because hasLock is
                    // still true.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bit 0 is tested; the conversion bits are set in the same step.
                if ((state & 0b1) == 0 /* is-not-state_0 setByte(RubyByteArray, int, int) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * volatile because it is written under the lock and read by execute without it.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Profile passed to setByte; created in executeAndSpecialize before the active bit is
             * set.
             */
            @CompilationFinal private BranchProfile errorProfile_;

        }

        public static SetByteNode create(RubyNode[] arguments) {
            return new SetByteNodeGen(arguments);
        }

    }

    /**
     * Factory for the fill node, which evaluates five children: a byte array, an int, a source,
     * and two more ints. The source may be a RubyString or a RubyPointer.
     */
    @GeneratedBy(ByteArrayNodes.FillNode.class)
    public static final class FillNodeFactory implements NodeFactory<ByteArrayNodes.FillNode> {

        private FillNodeFactory() {
        }

        @Override
        public ByteArrayNodes.FillNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<FillNode> getNodeClass() {
            return FillNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static NodeFactory<FillNode> getInstance() {
            return FILL_NODE_FACTORY_INSTANCE;
        }

        private static final FillNodeFactory FILL_NODE_FACTORY_INSTANCE = new FillNodeFactory();

        /**
         * Node for fill with two specializations chosen by the type of the third argument:
         * fillFromString for a RubyString and fillFromPointer for a RubyPointer. Both share the
         * int conversion fields in state_, so one node can hold both at once and then counts as
         * polymorphic.
         */
        @GeneratedBy(ByteArrayNodes.FillNode.class)
        public static final class FillNodeGen extends FillNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;
            @Child private RubyNode arguments4_;

            /**
             * Takes up to five children by position; an array with fewer entries leaves the rest
             * null.
             */
            private FillNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                this.arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                Object arguments4Value_ = this.arguments4_.execute(frameValue);
                // The outer test passes if bit 0 (string) or bit 1 (pointer) is set. The three
                // shared conversion codes are then checked: bits 2 to 4 for the second argument, 5
                // to 7 for the fourth and 8 to 10 for the fifth; the third argument has no code
                // because it is tested by type.
                if ((state & 0b11) != 0 /* is-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) || is-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */) {
                    if (arguments0Value_ instanceof RubyByteArray) {
                        RubyByteArray arguments0Value__ = (RubyByteArray) arguments0Value_;
                        if (org.renvitia.language.RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) || extract-implicit-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */, arguments1Value_)) {
                            int arguments1Value__ = org.renvitia.language.RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) || extract-implicit-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */, arguments1Value_);
                            if (org.renvitia.language.RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) || extract-implicit-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */, arguments3Value_)) {
                                int arguments3Value__ = org.renvitia.language.RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) || extract-implicit-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */, arguments3Value_);
                                if (org.renvitia.language.RubyTypesGen.isImplicitInteger((state & 0b11100000000) >>> 8 /* extract-implicit-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) || extract-implicit-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */, arguments4Value_)) {
                                    int arguments4Value__ = org.renvitia.language.RubyTypesGen.asImplicitInteger((state & 0b11100000000) >>> 8 /* extract-implicit-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) || extract-implicit-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */, arguments4Value_);
                                    // With both bits set, the string case is tried first; a
                                    // RubyPointer source skips it and matches the pointer case
                                    // below.
                                    if ((state & 0b1) != 0 /* is-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) */) {
                                        if (arguments2Value_ instanceof RubyString) {
                                            RubyString arguments2Value__ = (RubyString) arguments2Value_;
                                            return fillFromString(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__, this.fillFromString_bytesNode_);
                                        }
                                    }
                                    if ((state & 0b10) != 0 /* is-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */) {
                                        if (arguments2Value_ instanceof RubyPointer) {
                                            RubyPointer arguments2Value__ = (RubyPointer) arguments2Value_;
                                            // fillFromPointer_nullPointerProfile_ is non-null here
                                            // because it is created before bit 1 is set.
                                            return fillFromPointer(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__, this.fillFromPointer_nullPointerProfile_);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Falls through when no active specialization matches, for example when a pointer
                // arrives at a node that has only the string bit set.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_);
            }

            /**
             * Under the lock, checks the receiver, derives conversion codes for the second, fourth
             * and fifth arguments, then picks fillFromString if the third is a RubyString and
             * fillFromPointer if it is a RubyPointer. Each branch creates only its own helper, ORs
             * the codes into state_ and adds its own bit. Worked example: codes of 1 each with a
             * string source give (1 << 2) | (1 << 5) | (1 << 8) | 1 = 4 + 32 + 256 + 1 = 293.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyByteArray) {
                        RubyByteArray arguments0Value_ = (RubyByteArray) arguments0Value;
                        int implicitState1 = 0;
                        if ((implicitState1 = org.renvitia.language.RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = org.renvitia.language.RubyTypesGen.asImplicitInteger(implicitState1, arguments1Value);
                            int implicitState3 = 0;
                            if ((implicitState3 = org.renvitia.language.RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0) {
                                int arguments3Value_ = org.renvitia.language.RubyTypesGen.asImplicitInteger(implicitState3, arguments3Value);
                                int implicitState4 = 0;
                                if ((implicitState4 = org.renvitia.language.RubyTypesGen.specializeImplicitInteger(arguments4Value)) != 0) {
                                    int arguments4Value_ = org.renvitia.language.RubyTypesGen.asImplicitInteger(implicitState4, arguments4Value);
                                    if (arguments2Value instanceof RubyString) {
                                        RubyString arguments2Value_ = (RubyString) arguments2Value;
                                        // The rope BytesNode is inserted as a child so
                                        // fillFromString uses it as part of this node's tree.
                                        fillFromString_bytesNode_ = super.insert(RopeNodes.BytesNode.create());
                                        state = state | (implicitState1 << 2) /* set-implicit-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) || set-implicit-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */;
                                        state = state | (implicitState3 << 5) /* set-implicit-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) || set-implicit-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */;
                                        state = state | (implicitState4 << 8) /* set-implicit-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) || set-implicit-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */;
                                        state_ = state = state | 0b1 /* add-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) */;
                                        lock.unlock();
                                        hasLock = false;
                                        return fillFromString(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, this.fillFromString_bytesNode_);
                                    }
                                    // Tried only when the source is not a RubyString, since the
                                    // string branch returns; the two types are checked in this
                                    // order.
                                    if (arguments2Value instanceof RubyPointer) {
                                        RubyPointer arguments2Value_ = (RubyPointer) arguments2Value;
                                        this.fillFromPointer_nullPointerProfile_ = BranchProfile.create();
                                        state = state | (implicitState1 << 2) /* set-implicit-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) || set-implicit-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */;
                                        state = state | (implicitState3 << 5) /* set-implicit-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) || set-implicit-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */;
                                        state = state | (implicitState4 << 8) /* set-implicit-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) || set-implicit-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */;
                                        // ORing in bit 1 keeps bit 0 if the string case was
                                        // already active, so the node then holds both
                                        // specializations.
                                        state_ = state = state | 0b10 /* add-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */;
                                        lock.unlock();
                                        hasLock = false;
                                        return fillFromPointer(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, this.fillFromPointer_nullPointerProfile_);
                                    }
                                }
                            }
                        }
                    }
                    // Also reached when the third argument is neither a RubyString nor a
                    // RubyPointer, even if all int arguments converted.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_, this.arguments4_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Zero in both low bits means uninitialized; exactly one bit set means
                // monomorphic; both bits, value 3, means polymorphic.
                if ((state & 0b11) == 0 /* is-not-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) && is-not-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b11) == (1 << 0) /* only-active is-state_0 fillFromString(RubyByteArray, int, RubyString, int, int) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    if ((state & 0b11) == (1 << 1) /* only-active is-state_0 fillFromPointer(RubyByteArray, int, RubyPointer, int, int) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Set only by the string specialization; stays null on a node that has only taken
             * pointer sources.
             */
            @Child private RopeNodes.BytesNode fillFromString_bytesNode_;
            @CompilationFinal private volatile int state_;
            /**
             * Set only by the pointer specialization and passed to fillFromPointer.
             */
            @CompilationFinal private BranchProfile fillFromPointer_nullPointerProfile_;

        }

        public static FillNode create(RubyNode[] arguments) {
            return new FillNodeGen(arguments);
        }

    }

    /**
     * Factory for the locate node, which evaluates four children: a byte array, a RubyString
     * pattern and two values that must convert to int.
     */
    @GeneratedBy(ByteArrayNodes.LocateNode.class)
    public static final class LocateNodeFactory implements NodeFactory<ByteArrayNodes.LocateNode> {

        private LocateNodeFactory() {
        }

        @Override
        public ByteArrayNodes.LocateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<LocateNode> getNodeClass() {
            return LocateNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static NodeFactory<LocateNode> getInstance() {
            return LOCATE_NODE_FACTORY_INSTANCE;
        }

        private static final LocateNodeFactory LOCATE_NODE_FACTORY_INSTANCE = new LocateNodeFactory();

        /**
         * Node for locate with two specializations split by the isSingleBytePattern guard on the
         * pattern: getByteSingleByte when it holds and getByte when it does not. Each keeps its
         * helper nodes and profiles in its own cache child, so activating one does not create the
         * other's helpers.
         */
        @GeneratedBy(ByteArrayNodes.LocateNode.class)
        public static final class LocateNodeGen extends LocateNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;

            private LocateNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                // Bits 0 and 1 flag the two specializations; bits 2 to 4 and 5 to 7 hold the
                // conversion codes of the third and fourth arguments, shared by both.
                if ((state & 0b11) != 0 /* is-state_0 getByteSingleByte(RubyByteArray, RubyString, int, int) || is-state_0 getByte(RubyByteArray, RubyString, int, int) */) {
                    if (arguments0Value_ instanceof RubyByteArray) {
                        RubyByteArray arguments0Value__ = (RubyByteArray) arguments0Value_;
                        if (arguments1Value_ instanceof RubyString) {
                            RubyString arguments1Value__ = (RubyString) arguments1Value_;
                            if (org.renvitia.language.RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-state_0 getByteSingleByte(RubyByteArray, RubyString, int, int) || extract-implicit-state_0 getByte(RubyByteArray, RubyString, int, int) */, arguments2Value_)) {
                                int arguments2Value__ = org.renvitia.language.RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-state_0 getByteSingleByte(RubyByteArray, RubyString, int, int) || extract-implicit-state_0 getByte(RubyByteArray, RubyString, int, int) */, arguments2Value_);
                                if (org.renvitia.language.RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state_0 getByteSingleByte(RubyByteArray, RubyString, int, int) || extract-implicit-state_0 getByte(RubyByteArray, RubyString, int, int) */, arguments3Value_)) {
                                    int arguments3Value__ = org.renvitia.language.RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state_0 getByteSingleByte(RubyByteArray, RubyString, int, int) || extract-implicit-state_0 getByte(RubyByteArray, RubyString, int, int) */, arguments3Value_);
                                    // isSingleBytePattern is evaluated on each call because the
                                    // same node may receive different patterns; when it fails, the
                                    // getByte case below is tried.
                                    if ((state & 0b1) != 0 /* is-state_0 getByteSingleByte(RubyByteArray, RubyString, int, int) */) {
                                        GetByteSingleByteData s1_ = this.getByteSingleByte_cache;
                                        if (s1_ != null) {
                                            if (isSingleBytePattern(arguments1Value__)) {
                                                return getByteSingleByte(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, s1_.bytesNode_, s1_.tooSmallStartProfile_, s1_.tooLargeStartProfile_);
                                            }
                                        }
                                    }
                                    if ((state & 0b10) != 0 /* is-state_0 getByte(RubyByteArray, RubyString, int, int) */) {
                                        GetByteData s2_ = this.getByte_cache;
                                        if (s2_ != null) {
                                            // Uses the negated guard, so a pattern that failed the
                                            // single-byte guard above is handled here.
                                            if (!isSingleBytePattern(arguments1Value__)) {
                                                return getByte(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, s2_.bytesNode_, s2_.characterLengthNode_, s2_.notFoundProfile_);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when neither active case matches, such as a pattern failing the
                // single-byte guard at a node that has only bit 0 set.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            /**
             * Under the lock, checks receiver and pattern types, derives conversion codes for the
             * two int arguments, then builds the cache for whichever case the guard selects, fills
             * in its helpers, stores it, sets the bits and unlocks before the call. Worked
             * example: codes 1 and 2 with a single-byte pattern give (1 << 2) | (2 << 5) | 1 = 4 +
             * 64 + 1 = 69.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyByteArray) {
                        RubyByteArray arguments0Value_ = (RubyByteArray) arguments0Value;
                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            int implicitState2 = 0;
                            if ((implicitState2 = org.renvitia.language.RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = org.renvitia.language.RubyTypesGen.asImplicitInteger(implicitState2, arguments2Value);
                                int implicitState3 = 0;
                                if ((implicitState3 = org.renvitia.language.RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0) {
                                    int arguments3Value_ = org.renvitia.language.RubyTypesGen.asImplicitInteger(implicitState3, arguments3Value);
                                    if (isSingleBytePattern(arguments1Value_)) {
                                        // The cache object is inserted first so that
                                        // insertAccessor adopts the BytesNode under it; the cache
                                        // field is assigned before bit 0 so the fast path finds it
                                        // filled in.
                                        GetByteSingleByteData s1_ = super.insert(new GetByteSingleByteData());
                                        s1_.bytesNode_ = s1_.insertAccessor(RopeNodes.BytesNode.create());
                                        s1_.tooSmallStartProfile_ = BranchProfile.create();
                                        s1_.tooLargeStartProfile_ = BranchProfile.create();
                                        this.getByteSingleByte_cache = s1_;
                                        state = state | (implicitState2 << 2) /* set-implicit-state_0 getByteSingleByte(RubyByteArray, RubyString, int, int) || set-implicit-state_0 getByte(RubyByteArray, RubyString, int, int) */;
                                        state = state | (implicitState3 << 5) /* set-implicit-state_0 getByteSingleByte(RubyByteArray, RubyString, int, int) || set-implicit-state_0 getByte(RubyByteArray, RubyString, int, int) */;
                                        this.state_ = state = state | 0b1 /* add-state_0 getByteSingleByte(RubyByteArray, RubyString, int, int) */;
                                        lock.unlock();
                                        hasLock = false;
                                        return getByteSingleByte(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, s1_.bytesNode_, s1_.tooSmallStartProfile_, s1_.tooLargeStartProfile_);
                                    }
                                    if (!isSingleBytePattern(arguments1Value_)) {
                                        // Same steps for the other case, with a
                                        // CharacterLengthNode and a ConditionProfile in place of
                                        // the two branch profiles.
                                        GetByteData s2_ = super.insert(new GetByteData());
                                        s2_.bytesNode_ = s2_.insertAccessor(RopeNodes.BytesNode.create());
                                        s2_.characterLengthNode_ = s2_.insertAccessor(RopeNodes.CharacterLengthNode.create());
                                        s2_.notFoundProfile_ = ConditionProfile.create();
                                        this.getByte_cache = s2_;
                                        state = state | (implicitState2 << 2) /* set-implicit-state_0 getByteSingleByte(RubyByteArray, RubyString, int, int) || set-implicit-state_0 getByte(RubyByteArray, RubyString, int, int) */;
                                        state = state | (implicitState3 << 5) /* set-implicit-state_0 getByteSingleByte(RubyByteArray, RubyString, int, int) || set-implicit-state_0 getByte(RubyByteArray, RubyString, int, int) */;
                                        this.state_ = state = state | 0b10 /* add-state_0 getByte(RubyByteArray, RubyString, int, int) */;
                                        lock.unlock();
                                        hasLock = false;
                                        return getByte(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, s2_.bytesNode_, s2_.characterLengthNode_, s2_.notFoundProfile_);
                                    }
                                }
                            }
                        }
                    }
                    // Fails for a receiver that is not a RubyByteArray, a pattern that is not a
                    // RubyString, or an int argument with no conversion code.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Same rule as the fill node: no bits means uninitialized, one bit monomorphic,
                // both bits polymorphic.
                if ((state & 0b11) == 0 /* is-not-state_0 getByteSingleByte(RubyByteArray, RubyString, int, int) && is-not-state_0 getByte(RubyByteArray, RubyString, int, int) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b11) == (1 << 0) /* only-active is-state_0 getByteSingleByte(RubyByteArray, RubyString, int, int) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    if ((state & 0b11) == (1 << 1) /* only-active is-state_0 getByte(RubyByteArray, RubyString, int, int) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Holds the helpers of the single-byte case; null until that case is first
             * specialized.
             */
            @Child private GetByteSingleByteData getByteSingleByte_cache;
            /**
             * Holds the helpers of the other case; null until that case is first specialized.
             */
            @Child private GetByteData getByte_cache;
            @CompilationFinal private volatile int state_;

            /**
             * Cache node for the getByte case; extending Node lets it own child nodes, and it
             * reports cost NONE so it is not counted as a specializing node.
             */
            @GeneratedBy(ByteArrayNodes.LocateNode.class)
            private static final class GetByteData extends Node {

                @Child RopeNodes.BytesNode bytesNode_;
                @Child RopeNodes.CharacterLengthNode characterLengthNode_;
                @CompilationFinal ConditionProfile notFoundProfile_;

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert so the outer node can adopt helper nodes under
                    // this cache.
                    return super.insert(node);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Cache node for the single-byte case, holding its BytesNode and the two
             * start-position profiles passed to getByteSingleByte.
             */
            @GeneratedBy(ByteArrayNodes.LocateNode.class)
            private static final class GetByteSingleByteData extends Node {

                @Child RopeNodes.BytesNode bytesNode_;
                @CompilationFinal BranchProfile tooSmallStartProfile_;
                @CompilationFinal BranchProfile tooLargeStartProfile_;

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert so the BytesNode is adopted under this cache
                    // rather than the outer node.
                    return super.insert(node);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

        }

        /**
         * Builds a new node; the first four array entries become its children.
         */
        public static LocateNode create(RubyNode[] arguments) {
            return new LocateNodeGen(arguments);
        }

    }

}
