package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.profiles.InlinedLoopConditionProfile;

import java.lang.invoke.MethodHandles;
import java.util.List;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;
import org.renvitia.language.yield.CallBlockNode;
import org.renvitia.language.yield.CallBlockNodeGen;

/**
 * Holds one factory per string primitive node. Each factory is a stateless singleton that builds
 * the concrete node class nested inside it.
 */
@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    @GeneratedBy(StringPrimitiveNodes.StringAppendPrimitiveNode.class)
    public static final class StringAppendPrimitiveNodeFactory implements NodeFactory<StringPrimitiveNodes.StringAppendPrimitiveNode> {
        /**
         * Only instance. The constructor is private, so getInstance() is the only way to obtain
         * the factory.
         */
        private static final StringAppendPrimitiveNodeFactory STRING_APPEND_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringAppendPrimitiveNodeFactory();

        private StringAppendPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringAppendPrimitiveNode> getNodeClass() {
            return StringPrimitiveNodes.StringAppendPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node executes exactly two RubyNode children, in this order: the receiver string
            // and the value to append.
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // There is one creation signature, a single RubyNode[] holding all argument nodes.
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringAppendPrimitiveNode createNode(Object... arguments) {
            // A null array is accepted here and passed through. The constructor then leaves every
            // child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.StringAppendPrimitiveNode> getInstance() {
            return STRING_APPEND_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringAppendPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringAppendPrimitiveNodeGen(argumentNodes);
        }

        /**
         * Node with a single specialization. It is active once bit 0 of state_0_ is set and is
         * never removed afterwards.
         */
        @GeneratedBy(StringPrimitiveNodes.StringAppendPrimitiveNode.class)
        public static final class StringAppendPrimitiveNodeGen extends StringPrimitiveNodes.StringAppendPrimitiveNode {

            private static final InlineSupport.StateField STATE_0_StringAppendPrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * The inlined StringAppendNode keeps its own state in bit 1 of state_0_, directly
             * above the active bit 0, and its child in stringAppendNode__field1_. Moving either
             * bit, or adding flags that overlap them, would corrupt the other's state.
             */
            private static final StringHelperNodes.StringAppendNode INLINED_STRING_APPEND_NODE_ = StringHelperNodesFactory.StringAppendNodeGen.inline(InlineSupport.InlineTarget.create(StringHelperNodes.StringAppendNode.class, new InlineSupport.InlinableField[]{STATE_0_StringAppendPrimitiveNode_UPDATER.subUpdater(1, 1), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "stringAppendNode__field1_", Node.class)}));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            /**
             * Compilation-final, so compiled code treats the bits as constants. Every write must
             * first invalidate that code.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @Node.Child @InlineSupport.UnsafeAccessedField private Node stringAppendNode__field1_;

            private StringAppendPrimitiveNodeGen(RubyNode[] argumentNodes) {
                // An array shorter than two, or null, leaves the remaining children null.
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // Returns a fresh array on each call, so editing the result does not replace the
                // node's children.
                return new RubyNode[]{this.argumentNodes0_, this.argumentNodes1_};
            }

            @Override
            public RubyString executeStringAppend(RubyString argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = this.state_0_;
                // Fast path. The declared RubyString parameter already satisfies the only guard,
                // so no type check is needed.
                if ((state_0 & 0b1) != 0 /* is-active stringAppend(RubyString, Object, StringAppendNode) */) {
                    return stringAppend(argumentNodes0Value, argumentNodes1Value, INLINED_STRING_APPEND_NODE_);
                }
                // Leaves compiled code before executeAndSpecialize writes state_0_. The compiled
                // code assumed the old value.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value, argumentNodes1Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_0_;
                // Both children are always evaluated, left to right, before any type check. Their
                // side effects happen even when specialization then fails.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // execute receives plain Objects, so the receiver must be checked here. A
                // non-RubyString falls through to executeAndSpecialize, which rejects it.
                if ((state_0 & 0b1) != 0 /* is-active stringAppend(RubyString, Object, StringAppendNode) */ && argumentNodes0Value_ instanceof RubyString) {
                    RubyString argumentNodes0Value__ = (RubyString) argumentNodes0Value_;
                    return stringAppend(argumentNodes0Value__, argumentNodes1Value_, INLINED_STRING_APPEND_NODE_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            private RubyString executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = this.state_0_;
                if (argumentNodes0Value instanceof RubyString) {
                    RubyString argumentNodes0Value_ = (RubyString) argumentNodes0Value;
                    {
                        // The active bit is stored before the first call. Later calls then take
                        // the fast path, and the inlined node starts from its own bit 1.
                        state_0 = state_0 | 0b1 /* add-active stringAppend(RubyString, Object, StringAppendNode) */;
                        this.state_0_ = state_0;
                        return stringAppend(argumentNodes0Value_, argumentNodes1Value, INLINED_STRING_APPEND_NODE_);
                    }
                }
                // Only the receiver's type is constrained, and the second value may be any Object.
                // The state is left unchanged on rejection, so a later call with a RubyString can
                // still activate the specialization.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.StringAwkSplitPrimitiveNode.class)
    public static final class StringAwkSplitPrimitiveNodeFactory implements NodeFactory<StringPrimitiveNodes.StringAwkSplitPrimitiveNode> {
        private static final StringAwkSplitPrimitiveNodeFactory STRING_AWK_SPLIT_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringAwkSplitPrimitiveNodeFactory();

        private StringAwkSplitPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringAwkSplitPrimitiveNode> getNodeClass() {
            return StringPrimitiveNodes.StringAwkSplitPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringAwkSplitPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.StringAwkSplitPrimitiveNode> getInstance() {
            return STRING_AWK_SPLIT_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringAwkSplitPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringAwkSplitPrimitiveNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.StringAwkSplitPrimitiveNode.class)
        public static final class StringAwkSplitPrimitiveNodeGen extends StringPrimitiveNodes.StringAwkSplitPrimitiveNode {

            /**
             * The ASCII-only specialization packs all its inlined profiles into one int in
             * StringAwkSplitAsciiOnlyData. The layout is: strings in bits 0–5, executeBlock in
             * 6–7, growArray in 8–9, trailingSubstring in 10–11, trailingEmptyString in 12–13, and
             * yield in 14–15. Ranges must stay disjoint.
             */
            private static final InlineSupport.StateField STRING_AWK_SPLIT_ASCII_ONLY_STRING_AWK_SPLIT_PRIMITIVE_NODE_STRING_AWK_SPLIT_ASCII_ONLY_STATE_0_UPDATER = InlineSupport.StateField.create(StringAwkSplitAsciiOnlyData.lookup_(), "stringAwkSplitAsciiOnly_state_0_");
            private static final RubyStringLibrary INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{STRING_AWK_SPLIT_ASCII_ONLY_STRING_AWK_SPLIT_PRIMITIVE_NODE_STRING_AWK_SPLIT_ASCII_ONLY_STATE_0_UPDATER.subUpdater(0, 6)}));
            private static final InlinedConditionProfile INLINED_STRING_AWK_SPLIT_ASCII_ONLY_EXECUTE_BLOCK_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[]{STRING_AWK_SPLIT_ASCII_ONLY_STRING_AWK_SPLIT_PRIMITIVE_NODE_STRING_AWK_SPLIT_ASCII_ONLY_STATE_0_UPDATER.subUpdater(6, 2)}));
            private static final InlinedConditionProfile INLINED_STRING_AWK_SPLIT_ASCII_ONLY_GROW_ARRAY_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[]{STRING_AWK_SPLIT_ASCII_ONLY_STRING_AWK_SPLIT_PRIMITIVE_NODE_STRING_AWK_SPLIT_ASCII_ONLY_STATE_0_UPDATER.subUpdater(8, 2)}));
            private static final InlinedConditionProfile INLINED_STRING_AWK_SPLIT_ASCII_ONLY_TRAILING_SUBSTRING_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[]{STRING_AWK_SPLIT_ASCII_ONLY_STRING_AWK_SPLIT_PRIMITIVE_NODE_STRING_AWK_SPLIT_ASCII_ONLY_STATE_0_UPDATER.subUpdater(10, 2)}));
            private static final InlinedConditionProfile INLINED_STRING_AWK_SPLIT_ASCII_ONLY_TRAILING_EMPTY_STRING_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[]{STRING_AWK_SPLIT_ASCII_ONLY_STRING_AWK_SPLIT_PRIMITIVE_NODE_STRING_AWK_SPLIT_ASCII_ONLY_STATE_0_UPDATER.subUpdater(12, 2)}));
            private static final CallBlockNode INLINED_STRING_AWK_SPLIT_ASCII_ONLY_YIELD_NODE_ = CallBlockNodeGen.inline(InlineSupport.InlineTarget.create(CallBlockNode.class, new InlineSupport.InlinableField[]{STRING_AWK_SPLIT_ASCII_ONLY_STRING_AWK_SPLIT_PRIMITIVE_NODE_STRING_AWK_SPLIT_ASCII_ONLY_STATE_0_UPDATER.subUpdater(14, 2), InlineSupport.ReferenceField.create(StringAwkSplitAsciiOnlyData.lookup_(), "stringAwkSplitAsciiOnly_yieldNode__field1_", Node.class), InlineSupport.ReferenceField.create(StringAwkSplitAsciiOnlyData.lookup_(), "stringAwkSplitAsciiOnly_yieldNode__field2_", Node.class)}));
            /**
             * The general specialization has its own int in StringAwkSplitData. The layout is:
             * strings in bits 0–5, executeBlock in 6–7, growArray in 8–9, trailingSubstring in
             * 10–11, and yield in 12–13.
             */
            private static final InlineSupport.StateField STRING_AWK_SPLIT_STRING_AWK_SPLIT_PRIMITIVE_NODE_STRING_AWK_SPLIT_STATE_0_UPDATER = InlineSupport.StateField.create(StringAwkSplitData.lookup_(), "stringAwkSplit_state_0_");
            private static final RubyStringLibrary INLINED_STRING_AWK_SPLIT_STRINGS_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{STRING_AWK_SPLIT_STRING_AWK_SPLIT_PRIMITIVE_NODE_STRING_AWK_SPLIT_STATE_0_UPDATER.subUpdater(0, 6)}));
            private static final InlinedConditionProfile INLINED_STRING_AWK_SPLIT_EXECUTE_BLOCK_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[]{STRING_AWK_SPLIT_STRING_AWK_SPLIT_PRIMITIVE_NODE_STRING_AWK_SPLIT_STATE_0_UPDATER.subUpdater(6, 2)}));
            private static final InlinedConditionProfile INLINED_STRING_AWK_SPLIT_GROW_ARRAY_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[]{STRING_AWK_SPLIT_STRING_AWK_SPLIT_PRIMITIVE_NODE_STRING_AWK_SPLIT_STATE_0_UPDATER.subUpdater(8, 2)}));
            private static final InlinedConditionProfile INLINED_STRING_AWK_SPLIT_TRAILING_SUBSTRING_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[]{STRING_AWK_SPLIT_STRING_AWK_SPLIT_PRIMITIVE_NODE_STRING_AWK_SPLIT_STATE_0_UPDATER.subUpdater(10, 2)}));
            /**
             * The loop profile stores its counts in a separate long and int field rather than in
             * state bits.
             */
            private static final InlinedLoopConditionProfile INLINED_STRING_AWK_SPLIT_LOOP_PROFILE_ = InlinedLoopConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedLoopConditionProfile.class, new InlineSupport.InlinableField[]{InlineSupport.LongField.create(StringAwkSplitData.lookup_(), "stringAwkSplit_loopProfile__field0_"), InlineSupport.IntField.create(StringAwkSplitData.lookup_(), "stringAwkSplit_loopProfile__field1_")}));
            private static final CallBlockNode INLINED_STRING_AWK_SPLIT_YIELD_NODE_ = CallBlockNodeGen.inline(InlineSupport.InlineTarget.create(CallBlockNode.class, new InlineSupport.InlinableField[]{STRING_AWK_SPLIT_STRING_AWK_SPLIT_PRIMITIVE_NODE_STRING_AWK_SPLIT_STATE_0_UPDATER.subUpdater(12, 2), InlineSupport.ReferenceField.create(StringAwkSplitData.lookup_(), "stringAwkSplit_yieldNode__field1_", Node.class), InlineSupport.ReferenceField.create(StringAwkSplitData.lookup_(), "stringAwkSplit_yieldNode__field2_", Node.class)}));
            /**
             * state_1_ on the node itself holds only the brokenStrings library, in bits 0–5. That
             * keeps it apart from both specializations' state.
             */
            private static final InlineSupport.StateField STATE_1_StringAwkSplitPrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            private static final RubyStringLibrary INLINED_BROKEN_STRINGS_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{STATE_1_StringAwkSplitPrimitiveNode_UPDATER.subUpdater(0, 6)}));
            /**
             * Field handles for the two cache fields, which are marked as accessed through such
             * handles rather than directly.
             */
            static final InlineSupport.ReferenceField<StringAwkSplitAsciiOnlyData> STRING_AWK_SPLIT_ASCII_ONLY_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "stringAwkSplitAsciiOnly_cache", StringAwkSplitAsciiOnlyData.class);
            static final InlineSupport.ReferenceField<StringAwkSplitData> STRING_AWK_SPLIT_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "stringAwkSplit_cache", StringAwkSplitData.class);

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;
            /**
             * Unlike state_1_, no inlined node stores bits here, so it carries no unsafe-access
             * marker.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;
            @Node.Child @InlineSupport.UnsafeAccessedField private StringAwkSplitAsciiOnlyData stringAwkSplitAsciiOnly_cache;
            @Node.Child @InlineSupport.UnsafeAccessedField private StringAwkSplitData stringAwkSplit_cache;

            private StringAwkSplitPrimitiveNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
                this.argumentNodes2_ = argumentNodes != null && 2 < argumentNodes.length ? argumentNodes[2] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[]{this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_};
            }

        }
    }

}
