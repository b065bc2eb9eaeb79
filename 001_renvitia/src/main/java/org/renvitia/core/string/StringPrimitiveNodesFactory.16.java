package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.strings.TruffleString;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    @GeneratedBy(StringPrimitiveNodes.StringEscapePrimitiveNode.class)
    public static final class StringEscapePrimitiveNodeFactory implements NodeFactory<StringPrimitiveNodes.StringEscapePrimitiveNode> {

        private StringEscapePrimitiveNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringEscapePrimitiveNode> getNodeClass() {
            return StringPrimitiveNodes.StringEscapePrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringEscapePrimitiveNode createNode(Object... arguments) {
            // A null array is accepted and yields a node with null child slots. Any other argument
            // count or type is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.StringEscapePrimitiveNode> getInstance() {
            return STRING_ESCAPE_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        /**
         * The factory has no state, so one shared instance is handed out by getInstance.
         */
        private static final StringEscapePrimitiveNodeFactory STRING_ESCAPE_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringEscapePrimitiveNodeFactory();

        @NeverDefault
        public static StringPrimitiveNodes.StringEscapePrimitiveNode create(RubyNode[] arguments) {
            return new StringEscapePrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringPrimitiveNodes.StringEscapePrimitiveNode.class)
        public static final class StringEscapePrimitiveNodeGen extends StringPrimitiveNodes.StringEscapePrimitiveNode {

            private static final InlineSupport.StateField STATE_0_StringEscapePrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * The inlined string library keeps its own state in bits 1 to 6 of state_0_. Bit 0 is
             * reserved for the string_escape flag, so the two ranges must not overlap.
             */
            private static final RubyStringLibrary INLINED_STRINGS_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{STATE_0_StringEscapePrimitiveNode_UPDATER.subUpdater(1, 6)}));

            @Node.Child private RubyNode argumentNodes0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @Node.Child private TruffleString.GetInternalByteArrayNode byteArrayNode_;

            private StringEscapePrimitiveNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null. Extra entries beyond the first are
                // ignored.
                this.argumentNodes0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A new array is built on each call, so changing it does not change this node's
                // children.
                return new RubyNode[]{argumentNodes0_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                if ((state_ & 0b1) != 0 /* is-active string_escape(Object, RubyStringLibrary, TruffleString.GetInternalByteArrayNode) */) {
                    TruffleString.GetInternalByteArrayNode byteArrayNode__ = this.byteArrayNode_;
                    if (byteArrayNode__ != null) {
                        return string_escape(argumentNodes0Value_, INLINED_STRINGS_, byteArrayNode__);
                    }
                }
                // Deoptimize before rewriting state, so compiled code that assumed the old state
                // is thrown away rather than run against new cached nodes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_);
            }

            /**
             * There is one specialization and it has no guard. Specializing therefore always
             * succeeds, and this method never throws an unsupported-specialization error.
             */
            private RubyString executeAndSpecialize(Object argumentNodes0Value) {
                int state_ = state_0_;
                RubyStringLibrary frameExpectStrings = INLINED_STRINGS_;
                TruffleString.GetInternalByteArrayNode byteArrayNode__ = (TruffleString.GetInternalByteArrayNode) this.insert((TruffleString.GetInternalByteArrayNode.create()));
                // The cache must never hold null, because null in byteArrayNode_ is what marks it
                // as not yet set up.
                Objects.requireNonNull(byteArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // The fence makes the child node's construction visible before the field write
                // that publishes it. Without it, another thread could see a non-null
                // byteArrayNode_ whose fields are still unset.
                VarHandle.storeStoreFence();
                // The field is published before the state bit is set. This means the fast path
                // never finds bit 0 set while the node is still null.
                this.byteArrayNode_ = byteArrayNode__;
                state_0_ = state_ = state_ | 0b1 /* add-active string_escape(Object, RubyStringLibrary, TruffleString.GetInternalByteArrayNode) */;
                return string_escape(argumentNodes0Value, frameExpectStrings, byteArrayNode__);
            }
        }
    }

    @GeneratedBy(StringPrimitiveNodes.StringFindCharacterNode.class)
    public static final class StringFindCharacterNodeFactory implements NodeFactory<StringPrimitiveNodes.StringFindCharacterNode> {

        private StringFindCharacterNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringFindCharacterNode> getNodeClass() {
            return StringPrimitiveNodes.StringFindCharacterNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringFindCharacterNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.StringFindCharacterNode> getInstance() {
            return STRING_FIND_CHARACTER_NODE_FACTORY_INSTANCE;
        }

        private static final StringFindCharacterNodeFactory STRING_FIND_CHARACTER_NODE_FACTORY_INSTANCE = new StringFindCharacterNodeFactory();

        @NeverDefault
        public static StringPrimitiveNodes.StringFindCharacterNode create(RubyNode[] arguments) {
            return new StringFindCharacterNodeGen(arguments);
        }

        @GeneratedBy(StringPrimitiveNodes.StringFindCharacterNode.class)
        public static final class StringFindCharacterNodeGen extends StringPrimitiveNodes.StringFindCharacterNode {

            private static final InlineSupport.StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            /**
             * Bits 0 to 5 of state_1_ belong to the inlined string library. They must stay
             * disjoint from the 3 bits starting at bit 6 given to the single-byte-optimizable node
             * below.
             */
            private static final RubyStringLibrary INLINED_STRINGS = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{STATE_1_UPDATER.subUpdater(0, 6)}));
            /**
             * This node keeps 3 state bits, 6 to 8, in state_1_ plus one child reference field.
             * Changing the layout of either inlined node means shifting these offsets together.
             */
            private static final StringHelperNodes.SingleByteOptimizableNode INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE = StringHelperNodesFactory.SingleByteOptimizableNodeGen.inline(InlineSupport.InlineTarget.create(StringHelperNodes.SingleByteOptimizableNode.class, new InlineSupport.InlinableField[]{STATE_1_UPDATER.subUpdater(6, 3), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "singleByteOptimizableNode_field1_", Node.class)}));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            /**
             * Only specialization flags live here. Inlined nodes keep their state in state_1_
             * instead, which is why only that field is accessed through the updaters.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;
            @Node.Child @InlineSupport.UnsafeAccessedField private Node singleByteOptimizableNode_field1_;
            @Node.Child private TruffleString.SubstringByteIndexNode stringFindCharacterSingleByte_substringNode_;

            @Node.Child private StringFindCharacterData stringFindCharacter_cache;

            private StringFindCharacterNodeGen(RubyNode[] arguments) {
                // Entries missing from a short array become null children. Entries past index 1
                // are ignored.
                this.argumentNodes0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argumentNodes1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[]{argumentNodes0_, argumentNodes1_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // A zero state means no specialization has been taken yet, so every check is
                // skipped and the call goes straight to specialization.
                if (state_ != 0) /* Is-not state_0 == 0 */  {
                    // The checks run in the same order as in executeAndSpecialize. A negative
                    // offset is tested before the size check, so offsetTooLarge is only reached on
                    // the fast path here or for offsets of zero and above.
                    if ((state_ & 0b1) != 0 /* is-active stringFindCharacterNegativeOffset(Object, int) */ && argumentNodes1Value_ instanceof Integer) {
                        int argumentNodes1Value__ = (int) argumentNodes1Value_;
                        if (argumentNodes1Value__ < 0) {
                            return stringFindCharacterNegativeOffset(argumentNodes0Value_, argumentNodes1Value__);
                        }
                    }
                    if ((state_ & 0b10) != 0 /* is-active stringFindCharacterOffsetTooLarge(Object, int, RubyStringLibrary) */ && argumentNodes1Value_ instanceof Integer) {
                        int argumentNodes1Value__ = (int) argumentNodes1Value_;
                        // An offset is tested against the byte length, not the character count.
                        // Several specialization bits may be active at once, and the first guard
                        // that holds wins.
                        if (StringPrimitiveNodes.StringFindCharacterNode.offsetTooLarge(INLINED_STRINGS.byteLength(this, argumentNodes0Value_), argumentNodes1Value__)) {
                            return stringFindCharacterOffsetTooLarge(argumentNodes0Value_, argumentNodes1Value__, INLINED_STRINGS);
                        }
                    }
                    if ((state_ & 0b100) != 0 /* is-active stringFindCharacterSingleByte(Object, int, RubyStringLibrary, SingleByteOptimizableNode, TruffleString.SubstringByteIndexNode) */ && argumentNodes1Value_ instanceof Integer) {
                        int argumentNodes1Value__ = (int) argumentNodes1Value_;
                        TruffleString.SubstringByteIndexNode substringNode__ = this.stringFindCharacterSingleByte_substringNode_;
                        // The null test on the cached node covers a state bit that is seen before
                        // the node publish. The offset and single-byte guards are repeated so that
                        // this branch and the one below never both match one call.
                        if (substringNode__ != null && argumentNodes1Value__ >= 0 && !StringPrimitiveNodes.StringFindCharacterNode.offsetTooLarge(INLINED_STRINGS.byteLength(this, argumentNodes0Value_), argumentNodes1Value__) && StringGuards.isSingleByteOptimizable(this, INLINED_STRINGS.getTString(this, argumentNodes0Value_), INLINED_STRINGS.getEncoding(this, argumentNodes0Value_), INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)) {
                            return stringFindCharacterSingleByte(argumentNodes0Value_, argumentNodes1Value__, INLINED_STRINGS, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, substringNode__);
                        }
                    }
                    if ((state_ & 0b1000) != 0 /* is-active stringFindCharacter(Object, int, RubyStringLibrary, TruffleString.ByteLengthOfCodePointNode, SingleByteOptimizableNode, TruffleString.SubstringByteIndexNode) */ && argumentNodes1Value_ instanceof Integer) {
                        int argumentNodes1Value__ = (int) argumentNodes1Value_;
                        StringFindCharacterData s3_ = this.stringFindCharacter_cache;
                        // This is the complement of the single-byte branch. It handles strings in
                        // a multi-byte encoding, which need the code point length of the character
                        // at the offset.
                        if (s3_ != null && argumentNodes1Value__ >= 0 && !StringPrimitiveNodes.StringFindCharacterNode.offsetTooLarge(INLINED_STRINGS.byteLength(this, argumentNodes0Value_), argumentNodes1Value__) && !StringGuards.isSingleByteOptimizable(this, INLINED_STRINGS.getTString(this, argumentNodes0Value_), INLINED_STRINGS.getEncoding(this, argumentNodes0Value_), INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)) {
                            return stringFindCharacter(argumentNodes0Value_, argumentNodes1Value__, INLINED_STRINGS, s3_.byteLengthOfCodePointNode_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, s3_.substringNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_ = state_0_;
                if (argumentNodes1Value instanceof Integer) {
                    int argumentNodes1Value_ = (int) argumentNodes1Value;
                    if (argumentNodes1Value_ < 0) {
                        // Only the state bit is set, since this specialization caches nothing.
                        // This path returns before the string's byte length is ever read.
                        state_0_ = state_ = state_ | 0b1 /* add-active stringFindCharacterNegativeOffset(Object, int) */;
                        return stringFindCharacterNegativeOffset(argumentNodes0Value, argumentNodes1Value_);
                    }
                    RubyStringLibrary frameExpectStrings = INLINED_STRINGS;
                    // The byte length is read again here rather than reused from the fast path.
                    // The value can differ between the failed fast-path checks and this point.
                    if (StringPrimitiveNodes.StringFindCharacterNode.offsetTooLarge(frameExpectStrings.byteLength(this, argumentNodes0Value), argumentNodes1Value_)) {
                        state_0_ = state_ = state_ | 0b10 /* add-active stringFindCharacterOffsetTooLarge(Object, int, RubyStringLibrary) */;
                        return stringFindCharacterOffsetTooLarge(argumentNodes0Value, argumentNodes1Value_, frameExpectStrings);
                    }
                    // The guards repeat the fast-path conditions so that the branch chosen here is
                    // the one execute will choose next time for the same input.
                    if (argumentNodes1Value_ >= 0 && !StringPrimitiveNodes.StringFindCharacterNode.offsetTooLarge(frameExpectStrings.byteLength(this, argumentNodes0Value), argumentNodes1Value_) && StringGuards.isSingleByteOptimizable(this, frameExpectStrings.getTString(this, argumentNodes0Value), frameExpectStrings.getEncoding(this, argumentNodes0Value), INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)) {
                        TruffleString.SubstringByteIndexNode substringNode__ = (TruffleString.SubstringByteIndexNode) this.insert((TruffleString.SubstringByteIndexNode.create()));
                        Objects.requireNonNull(substringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        VarHandle.storeStoreFence();
                        this.stringFindCharacterSingleByte_substringNode_ = substringNode__;
                        state_0_ = state_ = state_ | 0b100 /* add-active stringFindCharacterSingleByte(Object, int, RubyStringLibrary, SingleByteOptimizableNode, TruffleString.SubstringByteIndexNode) */;
                        return stringFindCharacterSingleByte(argumentNodes0Value, argumentNodes1Value_, frameExpectStrings, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, substringNode__);
                    }
                    if (argumentNodes1Value_ >= 0 && !StringPrimitiveNodes.StringFindCharacterNode.offsetTooLarge(frameExpectStrings.byteLength(this, argumentNodes0Value), argumentNodes1Value_) && !StringGuards.isSingleByteOptimizable(this, frameExpectStrings.getTString(this, argumentNodes0Value), frameExpectStrings.getEncoding(this, argumentNodes0Value), INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)) {
                        // The data node is inserted before its children are created. This lets
                        // s3_.insert adopt them under a node that is already in the tree.
                        StringFindCharacterData s3_ = (StringFindCharacterData) this.insert(new StringFindCharacterData());
                        TruffleString.ByteLengthOfCodePointNode byteLengthOfCodePointNode__ = (TruffleString.ByteLengthOfCodePointNode) s3_.insert((TruffleString.ByteLengthOfCodePointNode.create()));
                        Objects.requireNonNull(byteLengthOfCodePointNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s3_.byteLengthOfCodePointNode_ = byteLengthOfCodePointNode__;
                        TruffleString.SubstringByteIndexNode substringNode__1 = (TruffleString.SubstringByteIndexNode) s3_.insert((TruffleString.SubstringByteIndexNode.create()));
                        Objects.requireNonNull(substringNode__1, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s3_.substringNode_ = substringNode__1;
                        // A single fence covers both children of the data node. They are inserted
                        // into s3_ first, so it adopts them, and the node is published only after
                        // both are set.
                        VarHandle.storeStoreFence();
                        this.stringFindCharacter_cache = s3_;
                        state_0_ = state_ = state_ | 0b1000 /* add-active stringFindCharacter(Object, int, RubyStringLibrary, TruffleString.ByteLengthOfCodePointNode, SingleByteOptimizableNode, TruffleString.SubstringByteIndexNode) */;
                        return stringFindCharacter(argumentNodes0Value, argumentNodes1Value_, frameExpectStrings, byteLengthOfCodePointNode__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, substringNode__1);
                    }
                }
                // Only an Integer offset is handled. Any other offset type, such as a long, ends
                // here.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

            /**
             * The data node must never be replaced by a node rewrite. The specializing code holds
             * direct references to its children.
             */
            @GeneratedBy(StringPrimitiveNodes.StringFindCharacterNode.class)
            @DenyReplace
            private static final class StringFindCharacterData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child TruffleString.ByteLengthOfCodePointNode byteLengthOfCodePointNode_;
                @Node.Child TruffleString.SubstringByteIndexNode substringNode_;

                StringFindCharacterData() {
                }
            }
        }
    }
}
