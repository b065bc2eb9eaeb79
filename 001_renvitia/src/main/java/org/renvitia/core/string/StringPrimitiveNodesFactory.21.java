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
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.TruffleString.GetInternalByteArrayNode;
import com.oracle.truffle.api.strings.TruffleString.LastByteIndexOfStringNode;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.encoding.EncodingNodes.CheckStringEncodingNode;
import org.renvitia.core.encoding.EncodingNodesFactory.CheckStringEncodingNodeGen;
import org.renvitia.core.string.StringHelperNodes.SingleByteOptimizableNode;
import org.renvitia.core.string.StringHelperNodesFactory.SingleByteOptimizableNodeGen;
import org.renvitia.core.string.StringPrimitiveNodes.StringPreviousByteIndexNode;
import org.renvitia.core.string.StringPrimitiveNodes.StringRindexPrimitiveNode;
import org.renvitia.core.string.StringPrimitiveNodes.StringSplicePrimitiveNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    /**
     * Builds nodes that choose among five specializations by the sign of the index and by how the
     * string's encoding is laid out.
     */
    @GeneratedBy(StringPrimitiveNodes.StringPreviousByteIndexNode.class)
    public static final class StringPreviousByteIndexNodeFactory implements NodeFactory<StringPreviousByteIndexNode> {

        /**
         * The factory keeps no per-node state, so one shared instance serves all callers.
         */
        private static final StringPreviousByteIndexNodeFactory STRING_PREVIOUS_BYTE_INDEX_NODE_FACTORY_INSTANCE = new StringPreviousByteIndexNodeFactory();

        private StringPreviousByteIndexNodeFactory() {
        }

        @Override
        public Class<StringPreviousByteIndexNode> getNodeClass() {
            return StringPreviousByteIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes: the string first, then the index.
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One construction form only, which takes the children as a single RubyNode[].
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPreviousByteIndexNode createNode(Object... arguments) {
            // Accepts exactly one argument, either a RubyNode[] or null. A null array yields a
            // node whose children are all null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPreviousByteIndexNode> getInstance() {
            return STRING_PREVIOUS_BYTE_INDEX_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPreviousByteIndexNode create(RubyNode[] argumentNodes) {
            return new StringPreviousByteIndexNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.StringPreviousByteIndexNode.class)
        public static final class StringPreviousByteIndexNodeGen extends StringPreviousByteIndexNode {

            /**
             * The updaters find fields by name at class initialization, so renaming state_0_,
             * state_1_ or the reference fields breaks loading of this class.
             */
            private static final InlineSupport.StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            /**
             * state_1_ is split so the strings library owns bits 0–5 and the single-byte node owns
             * bits 6–8. Each width must match what the inlined node needs, and the ranges must
             * stay disjoint.
             */
            private static final RubyStringLibrary INLINED_STRINGS = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_1_UPDATER.subUpdater(0, 6)));
            private static final SingleByteOptimizableNode INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE = SingleByteOptimizableNodeGen.inline(InlineSupport.InlineTarget.create(SingleByteOptimizableNode.class, STATE_1_UPDATER.subUpdater(6, 3), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "singleByteOptimizableNode_field1_", Node.class)));
            private static final InlineSupport.StateField STATE_0_StringPreviousByteIndexNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Bits 5–6 of state_0_ hold this profile. Bits 0–4 are the five specialization flags,
             * so the two ranges must never overlap.
             */
            private static final InlinedConditionProfile INLINED_FIXED_WIDTH_ENCODING_FIRST_CHARACTER_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringPreviousByteIndexNode_UPDATER.subUpdater(5, 2)));

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;
            @CompilationFinal @UnsafeAccessedField private int state_1_;
            /**
             * Holds the child node of the inlined single-byte check. Its name must match the
             * string given to ReferenceField above.
             */
            @Child @UnsafeAccessedField private Node singleByteOptimizableNode_field1_;

            @Child private GetInternalByteArrayNode other_byteArrayNode_;

            private StringPreviousByteIndexNodeGen(RubyNode[] argumentNodes) {
                // Missing or short arrays leave the corresponding child null rather than failing
                // here.
                this.argumentNodes0_ = argumentNodes == null || 0 >= argumentNodes.length ? null : argumentNodes[0];
                this.argumentNodes1_ = argumentNodes == null || 1 >= argumentNodes.length ? null : argumentNodes[1];
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A fresh array is returned each time, so changing it does not replace the
                // children.
                return new RubyNode[]{this.argumentNodes0_, this.argumentNodes1_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                // Both children run before any guard, left to right, whatever specialization is
                // later chosen.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // 0b11111 covers all five specialization flags. If none is set yet, or the index
                // is not an Integer, control goes straight to specialization.
                if ((state_0 & 0b11111) != 0 && argumentNodes1Value_ instanceof Integer) {
                    int argumentNodes1Value__ = (int) argumentNodes1Value_;
                    if ((state_0 & 0b1) != 0 && argumentNodes1Value__ < 0) {
                        return negativeIndex(argumentNodes0Value_, argumentNodes1Value__);
                    }
                    if ((state_0 & 0b10) != 0 && argumentNodes1Value__ == 0) {
                        return zeroIndex(argumentNodes0Value_, argumentNodes1Value__);
                    }
                    // An active flag only says this case was seen once. Its guards are still
                    // checked on every call, because the same node can see strings of differing
                    // encodings.
                    if ((state_0 & 0b100) != 0 && argumentNodes1Value__ > 0
                                    && StringGuards.isSingleByteOptimizable(this, this.INLINED_STRINGS.getTString(this, argumentNodes0Value_), this.INLINED_STRINGS.getEncoding(this, argumentNodes0Value_), this.INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)) {
                        return singleByteOptimizable(argumentNodes0Value_, argumentNodes1Value__, this.INLINED_STRINGS, this.INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE);
                    }
                    // For an Integer index the five cases are mutually exclusive. It is negative,
                    // zero, or positive and then single-byte-optimizable, fixed-width, or neither,
                    // so at most one branch returns.
                    if ((state_0 & 0b1000) != 0 && argumentNodes1Value__ > 0
                                    && !StringGuards.isSingleByteOptimizable(this, this.INLINED_STRINGS.getTString(this, argumentNodes0Value_), this.INLINED_STRINGS.getEncoding(this, argumentNodes0Value_), this.INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)
                                    && StringGuards.isFixedWidthEncoding(this.INLINED_STRINGS.getEncoding(this, argumentNodes0Value_))) {
                        return fixedWidthEncoding(argumentNodes0Value_, argumentNodes1Value__, this.INLINED_STRINGS, this.INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, this.INLINED_FIXED_WIDTH_ENCODING_FIRST_CHARACTER_PROFILE_);
                    }
                    if ((state_0 & 0b10000) != 0) {
                        GetInternalByteArrayNode byteArrayNode__ = this.other_byteArrayNode_;
                        // The bit alone is not enough. The field may still read null on another
                        // thread, so the fast path also checks it and otherwise falls through to
                        // specialization.
                        if (byteArrayNode__ != null) {
                            if (argumentNodes1Value__ > 0
                                            && !StringGuards.isSingleByteOptimizable(this, this.INLINED_STRINGS.getTString(this, argumentNodes0Value_), this.INLINED_STRINGS.getEncoding(this, argumentNodes0Value_), this.INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)
                                            && !StringGuards.isFixedWidthEncoding(this.INLINED_STRINGS.getEncoding(this, argumentNodes0Value_))) {
                                return other(argumentNodes0Value_, argumentNodes1Value__, this.INLINED_STRINGS, this.INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, byteArrayNode__);
                            }
                        }
                    }
                }
                // The flags are compilation-final, so compiled code built for the old set must be
                // discarded before a new flag is added.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The children's values are passed on rather than re-evaluated, so each child runs
                // exactly once per call, even on the slow path.
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                // Flags are only ORed in and never cleared, so cases accumulate. For example,
                // state 0b00101 followed by a zero index becomes 0b00111.
                int state_0 = state_0_;
                if (argumentNodes1Value instanceof Integer) {
                    int argumentNodes1Value_ = (int) argumentNodes1Value;
                    if (argumentNodes1Value_ < 0) {
                        state_0 = state_0 | 0b1;
                        state_0_ = state_0;
                        return negativeIndex(argumentNodes0Value, argumentNodes1Value_);
                    }
                    if (argumentNodes1Value_ == 0) {
                        state_0 = state_0 | 0b10;
                        state_0_ = state_0;
                        return zeroIndex(argumentNodes0Value, argumentNodes1Value_);
                    }
                    if (argumentNodes1Value_ > 0 && StringGuards.isSingleByteOptimizable(this, this.INLINED_STRINGS.getTString(this, argumentNodes0Value), this.INLINED_STRINGS.getEncoding(this, argumentNodes0Value), this.INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)) {
                        state_0 = state_0 | 0b100;
                        state_0_ = state_0;
                        return singleByteOptimizable(argumentNodes0Value, argumentNodes1Value_, this.INLINED_STRINGS, this.INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE);
                    }
                    if (argumentNodes1Value_ > 0 && !StringGuards.isSingleByteOptimizable(this, this.INLINED_STRINGS.getTString(this, argumentNodes0Value), this.INLINED_STRINGS.getEncoding(this, argumentNodes0Value), this.INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)
                                    && StringGuards.isFixedWidthEncoding(this.INLINED_STRINGS.getEncoding(this, argumentNodes0Value))) {
                        state_0 = state_0 | 0b1000;
                        state_0_ = state_0;
                        return fixedWidthEncoding(argumentNodes0Value, argumentNodes1Value_, this.INLINED_STRINGS, this.INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, this.INLINED_FIXED_WIDTH_ENCODING_FIRST_CHARACTER_PROFILE_);
                    }
                    if (argumentNodes1Value_ > 0 && !StringGuards.isSingleByteOptimizable(this, this.INLINED_STRINGS.getTString(this, argumentNodes0Value), this.INLINED_STRINGS.getEncoding(this, argumentNodes0Value), this.INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)
                                    && !StringGuards.isFixedWidthEncoding(this.INLINED_STRINGS.getEncoding(this, argumentNodes0Value))) {
                        GetInternalByteArrayNode byteArrayNode__ = (GetInternalByteArrayNode) this.insert((GetInternalByteArrayNode.create()));
                        // A null here would make the fast-path null check fail on every call, so
                        // this specialization would re-specialize forever instead of running.
                        Objects.requireNonNull(byteArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        // The fence makes the fully built child visible to other threads before
                        // the field store publishes it. The state bit is set only after that, so a
                        // thread that sees bit 0b10000 and a non-null field never sees a
                        // half-built node. Keep the order: insert, check, fence, field, state.
                        VarHandle.storeStoreFence();
                        this.other_byteArrayNode_ = byteArrayNode__;
                        state_0 = state_0 | 0b10000;
                        state_0_ = state_0;
                        return other(argumentNodes0Value, argumentNodes1Value_, this.INLINED_STRINGS, this.INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, byteArrayNode__);
                    }
                }
                // Reached when the index is not an Integer, for example a Long. No flag is set in
                // that case.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.StringSplicePrimitiveNode.class)
    public static final class StringSplicePrimitiveNodeFactory implements NodeFactory<StringSplicePrimitiveNode> {

        private static final StringSplicePrimitiveNodeFactory STRING_SPLICE_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringSplicePrimitiveNodeFactory();

        private StringSplicePrimitiveNodeFactory() {
        }

        @Override
        public Class<StringSplicePrimitiveNode> getNodeClass() {
            return StringSplicePrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Five child nodes are evaluated for this primitive.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }
    }

    /**
     * Builds nodes with a single specialization that caches one node for searching bytes from the
     * end.
     */
    @GeneratedBy(StringPrimitiveNodes.StringRindexPrimitiveNode.class)
    public static final class StringRindexPrimitiveNodeFactory implements NodeFactory<StringRindexPrimitiveNode> {

        private static final StringRindexPrimitiveNodeFactory STRING_RINDEX_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringRindexPrimitiveNodeFactory();

        private StringRindexPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringRindexPrimitiveNode> getNodeClass() {
            return StringRindexPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three child nodes. The third is the start index and must evaluate to an Integer.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringRindexPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringRindexPrimitiveNode> getInstance() {
            return STRING_RINDEX_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringRindexPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringRindexPrimitiveNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.StringRindexPrimitiveNode.class)
        public static final class StringRindexPrimitiveNodeGen extends StringRindexPrimitiveNode {

            private static final InlineSupport.StateField STATE_0_StringRindexPrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Layout of state_0_: bit 0 is the specialization flag, 1–6 the pattern library, 7–12
             * the string library, 13–24 the encoding check, and 25, 26 and 27 one branch profile
             * each. All 28 bits fit in the int.
             */
            private static final RubyStringLibrary INLINED_LIB_PATTERN_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringRindexPrimitiveNode_UPDATER.subUpdater(1, 6)));
            private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringRindexPrimitiveNode_UPDATER.subUpdater(7, 6)));
            private static final CheckStringEncodingNode INLINED_CHECK_ENCODING_NODE_ = CheckStringEncodingNodeGen.inline(InlineSupport.InlineTarget.create(CheckStringEncodingNode.class, STATE_0_StringRindexPrimitiveNode_UPDATER.subUpdater(13, 12), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "checkEncodingNode__field1_", Node.class)));
            private static final InlinedBranchProfile INLINED_START_OUT_OF_BOUNDS_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_StringRindexPrimitiveNode_UPDATER.subUpdater(25, 1)));
            private static final InlinedBranchProfile INLINED_START_TOO_CLOSE_TO_END_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_StringRindexPrimitiveNode_UPDATER.subUpdater(26, 1)));
            private static final InlinedBranchProfile INLINED_NO_MATCH_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_StringRindexPrimitiveNode_UPDATER.subUpdater(27, 1)));

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;
            /**
             * Holds the child node of the inlined encoding check. Its name must match the string
             * given to ReferenceField above.
             */
            @Child @UnsafeAccessedField private Node checkEncodingNode__field1_;

            @Child private LastByteIndexOfStringNode lastByteIndexOfStringNode_;

            private StringRindexPrimitiveNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = argumentNodes == null || 0 >= argumentNodes.length ? null : argumentNodes[0];
                this.argumentNodes1_ = argumentNodes == null || 1 >= argumentNodes.length ? null : argumentNodes[1];
                this.argumentNodes2_ = argumentNodes == null || 2 >= argumentNodes.length ? null : argumentNodes[2];
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[]{this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // Only the third value is type-checked here. The first two go to stringRindex
                // unchanged.
                if ((state_0 & 0b1) != 0 && argumentNodes2Value_ instanceof Integer) {
                    int argumentNodes2Value__ = (int) argumentNodes2Value_;
                    LastByteIndexOfStringNode lastByteIndexOfStringNode__ = this.lastByteIndexOfStringNode_;
                    if (lastByteIndexOfStringNode__ != null) {
                        return stringRindex(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value__, this.INLINED_LIB_PATTERN_, this.INLINED_LIB_STRING_, this.INLINED_CHECK_ENCODING_NODE_, lastByteIndexOfStringNode__, this.INLINED_START_OUT_OF_BOUNDS_PROFILE_, this.INLINED_START_TOO_CLOSE_TO_END_PROFILE_, this.INLINED_NO_MATCH_PROFILE_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value,
                            Object argumentNodes2Value) {
                int state_0 = state_0_;
                if (argumentNodes2Value instanceof Integer) {
                    int argumentNodes2Value_ = (int) argumentNodes2Value;
                    // insert adopts the new node as a child of this node, so it is part of the
                    // tree before it is cached.
                    LastByteIndexOfStringNode lastByteIndexOfStringNode__ = (LastByteIndexOfStringNode) this.insert((LastByteIndexOfStringNode.create()));
                    Objects.requireNonNull(lastByteIndexOfStringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // Same publication order as the previous node: fence, then the cached field,
                    // then bit 0b1. Moving the state write earlier would let the fast path run
                    // with a field that is not yet visible.
                    VarHandle.storeStoreFence();
                    this.lastByteIndexOfStringNode_ = lastByteIndexOfStringNode__;
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    return stringRindex(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value_, this.INLINED_LIB_PATTERN_, this.INLINED_LIB_STRING_, this.INLINED_CHECK_ENCODING_NODE_, lastByteIndexOfStringNode__, this.INLINED_START_OUT_OF_BOUNDS_PROFILE_, this.INLINED_START_TOO_CLOSE_TO_END_PROFILE_, this.INLINED_NO_MATCH_PROFILE_);
                }
                // Reached only when the third value is not an Integer.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

        }
    }

}
