package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.strings.TruffleString;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.encoding.IsCharacterHeadNode;
import org.renvitia.core.encoding.IsCharacterHeadNodeGen;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.string.StringPrimitiveNodes.InternNode;
import org.renvitia.core.string.StringPrimitiveNodes.IsCharacterHeadPrimitiveNode;
import org.renvitia.core.string.StringPrimitiveNodes.TruncateNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

/**
 * Factories for three string primitives. Each factory is a single shared instance whose nodes
 * choose a specialization on first execution and then keep a fast path for it.
 */
@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    /**
     * Builds nodes that take one argument and accept only a RubyString.
     */
    @GeneratedBy(StringPrimitiveNodes.InternNode.class)
    public static final class InternNodeFactory implements NodeFactory<InternNode> {

        private static final InternNodeFactory INTERN_NODE_FACTORY_INSTANCE = new InternNodeFactory();

        private InternNodeFactory() {
        }

        @Override
        public Class<InternNode> getNodeClass() {
            return InternNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                            List.of(
                                            RubyNode[].class));
        }

        @Override
        public InternNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode[] or null. A null array yields a
            // node whose child is null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InternNode> getInstance() {
            return InternNodeFactory.INTERN_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static InternNode create(RubyNode[] argumentNodes) {
            return new InternNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.InternNode.class)
        public static final class InternNodeGen extends InternNode {

            /**
             * Bit 0 of state_0_ marks internString as active. The six bits from bit 1 upward
             * belong to the inlined RubyStringLibrary, so adding a specialization bit here means
             * moving that range.
             */
            private static final InlineSupport.StateField STATE_0_InternNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[] {InternNodeGen.STATE_0_InternNode_UPDATER.subUpdater(1, 6)}));

            @Node.Child
            private RubyNode argumentNodes0_;
            @CompilationFinal
            @UnsafeAccessedField
            private int state_0_;
            @Node.Child
            private TruffleString.GetInternalByteArrayNode getInternalByteArrayNode_;

            private InternNodeGen(RubyNode[] argumentNodes) {
                // Only the first entry is used and extra entries are ignored. A null or empty
                // array leaves the child null.
                this.argumentNodes0_ = ((argumentNodes != null && 0 < argumentNodes.length) ? (argumentNodes[0]) : (null));
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A new array is returned on every call, so writing into it does not replace the
                // child.
                return new RubyNode[] {argumentNodes0_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once, and all of the guards below test this local copy.
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                if ((state_0 & 0b1) != 0 /* is-active internString(RubyString, RubyStringLibrary, GetInternalByteArrayNode) */) {
                    if (argumentNodes0Value_ instanceof RubyString) {
                        RubyString argumentNodes0Value__ = (RubyString) argumentNodes0Value_;
                        TruffleString.GetInternalByteArrayNode getInternalByteArrayNode__ = this.getInternalByteArrayNode_;
                        // The cached node is published before bit 0 is set, so a null here means
                        // the node is not yet visible. The call then falls through to
                        // specialization instead of passing null on.
                        if (getInternalByteArrayNode__ != null) {
                            return internString(argumentNodes0Value__, INLINED_LIB_STRING_, getInternalByteArrayNode__);
                        }
                    }
                }
                // state_0_ is compilation-final and is about to change, so compiled code that
                // reaches here is invalidated and execution continues in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_);
            }

            private ImmutableRubyString executeAndSpecialize(Object argumentNodes0Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyString) {
                    RubyString argumentNodes0Value_ = (RubyString) argumentNodes0Value;
                    // insert adopts the new node as a child of this one. A node that is not
                    // adopted would have no parent in the tree.
                    TruffleString.GetInternalByteArrayNode getInternalByteArrayNode__ = this.insert((TruffleString.GetInternalByteArrayNode.create()));
                    Objects.requireNonNull(getInternalByteArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // The fence makes the node's construction visible before the field store, and
                    // the field store is made before the state bit is set. Any thread that sees
                    // bit 0 and a non-null field therefore uses a fully built node.
                    VarHandle.storeStoreFence();
                    this.getInternalByteArrayNode_ = getInternalByteArrayNode__;
                    state_0 = state_0 | 0b1 /* add-active internString(RubyString, RubyStringLibrary, GetInternalByteArrayNode) */;
                    state_0_ = state_0;
                    return internString(argumentNodes0Value_, INLINED_LIB_STRING_, getInternalByteArrayNode__);
                }
                // Any argument that is not a RubyString ends here, and the node's state is left
                // unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_}, new Object[] {argumentNodes0Value});
            }

        }
    }

    /**
     * Builds nodes that take a string and an int length and choose among three cases by that
     * length.
     */
    @GeneratedBy(StringPrimitiveNodes.TruncateNode.class)
    public static final class TruncateNodeFactory implements NodeFactory<TruncateNode> {

        private static final TruncateNodeFactory TRUNCATE_NODE_FACTORY_INSTANCE = new TruncateNodeFactory();

        private TruncateNodeFactory() {
        }

        @Override
        public Class<TruncateNode> getNodeClass() {
            return TruncateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(
                            RubyNode.class,
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                            List.of(
                                            RubyNode[].class));
        }

        @Override
        public TruncateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruncateNode> getInstance() {
            return TruncateNodeFactory.TRUNCATE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static TruncateNode create(RubyNode[] argumentNodes) {
            return new TruncateNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.TruncateNode.class)
        public static final class TruncateNodeGen extends TruncateNode {

            /**
             * The inlined library gets its own word, state_1_, using six bits from bit 0. state_0_
             * keeps bits 0, 1 and 2 for the three specializations.
             */
            private static final InlineSupport.StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            private static final RubyStringLibrary INLINED_LIB_STRING = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[] {TruncateNodeGen.STATE_1_UPDATER.subUpdater(0, 6)}));

            @Node.Child
            private RubyNode argumentNodes0_;
            @Node.Child
            private RubyNode argumentNodes1_;
            @CompilationFinal
            private int state_0_;
            @CompilationFinal
            @UnsafeAccessedField
            private int state_1_;
            @Node.Child
            private TruffleString.SubstringByteIndexNode tuncate_substringNode_;

            private TruncateNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes != null && 0 < argumentNodes.length) ? (argumentNodes[0]) : (null));
                this.argumentNodes1_ = ((argumentNodes != null && 1 < argumentNodes.length) ? (argumentNodes[1]) : (null));
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[] {argumentNodes0_, argumentNodes1_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // A zero state means no case is active yet, so every guard is skipped.
                if (state_0 != 0) {
                    if (argumentNodes0Value_ instanceof RubyString) {
                        RubyString argumentNodes0Value__ = (RubyString) argumentNodes0Value_;
                        if (argumentNodes1Value_ instanceof Integer) {
                            int argumentNodes1Value__ = (int) argumentNodes1Value_;
                            // The guards run in this order: negative, then longer than the string,
                            // then within it. With a 5-byte string, -1 goes to
                            // truncateLengthNegative, 7 goes to truncateLengthTooLong, and 0 to 5
                            // go to tuncate.
                            if ((state_0 & 0b1) != 0 /* is-active truncateLengthNegative(RubyString, int) */ && argumentNodes1Value__ < 0) {
                                return truncateLengthNegative(argumentNodes0Value__, argumentNodes1Value__);
                            }
                            if ((state_0 & 0b10) != 0 /* is-active truncateLengthTooLong(RubyString, int, RubyStringLibrary, int) */ && (argumentNodes1Value__ >= 0)) {
                                // The byte length is computed again in each guard that needs it;
                                // no value is shared between the two checks.
                                int byteLength__ = INLINED_LIB_STRING.byteLength(this, argumentNodes0Value__);
                                if ((argumentNodes1Value__ > byteLength__)) {
                                    return truncateLengthTooLong(argumentNodes0Value__, argumentNodes1Value__, INLINED_LIB_STRING, byteLength__);
                                }
                            }
                            if ((state_0 & 0b100) != 0 /* is-active tuncate(RubyString, int, RubyStringLibrary, SubstringByteIndexNode, int) */) {
                                TruffleString.SubstringByteIndexNode substringNode__ = this.tuncate_substringNode_;
                                // A null node means tuncate has not finished publishing, so the
                                // call falls back to specialization.
                                if (substringNode__ != null && (argumentNodes1Value__ >= 0)) {
                                    int byteLength__1 = INLINED_LIB_STRING.byteLength(this, argumentNodes0Value__);
                                    if ((argumentNodes1Value__ <= byteLength__1)) {
                                        return tuncate(argumentNodes0Value__, argumentNodes1Value__, INLINED_LIB_STRING, substringNode__, byteLength__1);
                                    }
                                }
                            }
                        }
                    }
                }
                // Compiled code that sees an argument shape no active bit covers is dropped here.
                // Bits are only ever added, never cleared.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            private RubyString executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyString) {
                    RubyString argumentNodes0Value_ = (RubyString) argumentNodes0Value;
                    if (argumentNodes1Value instanceof Integer) {
                        int argumentNodes1Value_ = (int) argumentNodes1Value;
                        // A negative length picks its case without reading the string's byte
                        // length.
                        if (argumentNodes1Value_ < 0) {
                            {
                                state_0 = state_0 | 0b1 /* add-active truncateLengthNegative(RubyString, int) */;
                                state_0_ = state_0;
                                return truncateLengthNegative(argumentNodes0Value_, argumentNodes1Value_);
                            }
                        }
                        // The zero start value is never passed on, because this variable is only
                        // used after it is assigned inside the guard.
                        int byteLength__ = 0;
                        if ((argumentNodes1Value_ >= 0)) {
                            {
                                byteLength__ = INLINED_LIB_STRING.byteLength(this, argumentNodes0Value_);
                                if ((argumentNodes1Value_ > byteLength__)) {
                                    state_0 = state_0 | 0b10 /* add-active truncateLengthTooLong(RubyString, int, RubyStringLibrary, int) */;
                                    state_0_ = state_0;
                                    return truncateLengthTooLong(argumentNodes0Value_, argumentNodes1Value_, INLINED_LIB_STRING, byteLength__);
                                }
                            }
                        }
                        // The previous branch has already returned for any length above the byte
                        // length. Every non-negative int reaching this point is therefore within
                        // range, so this branch always matches. For example, a length of 5 on a
                        // 5-byte string keeps the whole byte range.
                        int byteLength__1 = 0;
                        if ((argumentNodes1Value_ >= 0)) {
                            {
                                byteLength__1 = INLINED_LIB_STRING.byteLength(this, argumentNodes0Value_);
                                if ((argumentNodes1Value_ <= byteLength__1)) {
                                    // The substring node is created only the first time an
                                    // in-range length is seen, and the bit 0b100 is set only after
                                    // the field is stored.
                                    TruffleString.SubstringByteIndexNode substringNode__ = this.insert((TruffleString.SubstringByteIndexNode.create()));
                                    Objects.requireNonNull(substringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    VarHandle.storeStoreFence();
                                    this.tuncate_substringNode_ = substringNode__;
                                    state_0 = state_0 | 0b100 /* add-active tuncate(RubyString, int, RubyStringLibrary, SubstringByteIndexNode, int) */;
                                    state_0_ = state_0;
                                    return tuncate(argumentNodes0Value_, argumentNodes1Value_, INLINED_LIB_STRING, substringNode__, byteLength__1);
                                }
                            }
                        }
                    }
                }
                // Reached only when the first argument is not a RubyString or the second is not an
                // Integer, for example a Long length.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, new Object[] {argumentNodes0Value, argumentNodes1Value});
            }

        }
    }

    /**
     * Builds nodes that take an encoding, a string-like value and an int byte index.
     */
    @GeneratedBy(StringPrimitiveNodes.IsCharacterHeadPrimitiveNode.class)
    public static final class IsCharacterHeadPrimitiveNodeFactory implements NodeFactory<IsCharacterHeadPrimitiveNode> {

        private static final IsCharacterHeadPrimitiveNodeFactory IS_CHARACTER_HEAD_PRIMITIVE_NODE_FACTORY_INSTANCE = new IsCharacterHeadPrimitiveNodeFactory();

        private IsCharacterHeadPrimitiveNodeFactory() {
        }

        @Override
        public Class<IsCharacterHeadPrimitiveNode> getNodeClass() {
            return IsCharacterHeadPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(
                            RubyNode.class,
                            RubyNode.class,
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                            List.of(
                                            RubyNode[].class));
        }

        @Override
        public IsCharacterHeadPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<IsCharacterHeadPrimitiveNode> getInstance() {
            return IsCharacterHeadPrimitiveNodeFactory.IS_CHARACTER_HEAD_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static IsCharacterHeadPrimitiveNode create(RubyNode[] argumentNodes) {
            return new IsCharacterHeadPrimitiveNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.IsCharacterHeadPrimitiveNode.class)
        public static final class IsCharacterHeadPrimitiveNodeGen extends IsCharacterHeadPrimitiveNode {

            /**
             * Same layout as in InternNodeGen: bit 0 is the single specialization and bits 1 to 6
             * belong to the inlined library.
             */
            private static final InlineSupport.StateField STATE_0_IsCharacterHeadPrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[] {IsCharacterHeadPrimitiveNodeGen.STATE_0_IsCharacterHeadPrimitiveNode_UPDATER.subUpdater(1, 6)}));

            @Node.Child
            private RubyNode argumentNodes0_;
            @Node.Child
            private RubyNode argumentNodes1_;
            @Node.Child
            private RubyNode argumentNodes2_;
            @CompilationFinal
            @UnsafeAccessedField
            private int state_0_;
            @Node.Child
            private IsCharacterHeadNode isCharacterHeadNode_;

            private IsCharacterHeadPrimitiveNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes != null && 0 < argumentNodes.length) ? (argumentNodes[0]) : (null));
                this.argumentNodes1_ = ((argumentNodes != null && 1 < argumentNodes.length) ? (argumentNodes[1]) : (null));
                // Missing entries leave the matching children null, and entries beyond the third
                // are ignored.
                this.argumentNodes2_ = ((argumentNodes != null && 2 < argumentNodes.length) ? (argumentNodes[2]) : (null));
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[] {argumentNodes0_, argumentNodes1_, argumentNodes2_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // Only the encoding and the index are type-checked. The middle argument is passed
                // through as an Object whatever its class.
                if ((state_0 & 0b1) != 0 /* is-active isCharacterHead(RubyEncoding, Object, int, RubyStringLibrary, IsCharacterHeadNode) */) {
                    if (argumentNodes0Value_ instanceof RubyEncoding) {
                        RubyEncoding argumentNodes0Value__ = (RubyEncoding) argumentNodes0Value_;
                        if (argumentNodes2Value_ instanceof Integer) {
                            int argumentNodes2Value__ = (int) argumentNodes2Value_;
                            IsCharacterHeadNode isCharacterHeadNode__ = this.isCharacterHeadNode_;
                            if (isCharacterHeadNode__ != null) {
                                return isCharacterHead(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value__, INLINED_LIB_STRING_, isCharacterHeadNode__);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            private boolean executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyEncoding) {
                    RubyEncoding argumentNodes0Value_ = (RubyEncoding) argumentNodes0Value;
                    if (argumentNodes2Value instanceof Integer) {
                        int argumentNodes2Value_ = (int) argumentNodes2Value;
                        // A fresh IsCharacterHeadNode is created and adopted on first use. Later
                        // calls reuse the one stored in isCharacterHeadNode_.
                        IsCharacterHeadNode isCharacterHeadNode__ = this.insert((IsCharacterHeadNodeGen.create()));
                        Objects.requireNonNull(isCharacterHeadNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        // The fence keeps the node's construction visible before the field store
                        // and the state bit, so the fast path's null check stays valid.
                        VarHandle.storeStoreFence();
                        this.isCharacterHeadNode_ = isCharacterHeadNode__;
                        state_0 = state_0 | 0b1 /* add-active isCharacterHead(RubyEncoding, Object, int, RubyStringLibrary, IsCharacterHeadNode) */;
                        state_0_ = state_0;
                        return isCharacterHead(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value_, INLINED_LIB_STRING_, isCharacterHeadNode__);
                    }
                }
                // Thrown when the first argument is not a RubyEncoding or the third is not an
                // Integer. The middle argument never causes this.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, new Object[] {argumentNodes0Value, argumentNodes1Value, argumentNodes2Value});
            }

        }
    }
}
