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
import com.oracle.truffle.api.strings.AbstractTruffleString;
import com.oracle.truffle.api.strings.TruffleString;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    @GeneratedBy(StringPrimitiveNodes.StringUpcaseBangPrimitiveNode.class)
    public static final class StringUpcaseBangPrimitiveNodeFactory implements NodeFactory<StringPrimitiveNodes.StringUpcaseBangPrimitiveNode> {

        @GeneratedBy(StringPrimitiveNodes.StringUpcaseBangPrimitiveNode.class)
        public static final class StringUpcaseBangPrimitiveNodeGen extends StringPrimitiveNodes.StringUpcaseBangPrimitiveNode {

            private static final InlineSupport.StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            /**
             * Bits 0-2 of state_1_ belong to the inlined SingleByteOptimizableNode, and
             * singleByteOptimizableNode_field1_ holds its child. Bits 3-8 go to the string
             * library, so these ranges must not overlap.
             */
            private static final StringHelperNodes.SingleByteOptimizableNode INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE = StringHelperNodesFactory.SingleByteOptimizableNodeGen.inline(InlineSupport.InlineTarget.create(StringHelperNodes.SingleByteOptimizableNode.class, new InlineSupport.InlinableField[]{StringUpcaseBangPrimitiveNodeGen.STATE_1_UPDATER.subUpdater(0, 3), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "singleByteOptimizableNode_field1_", Node.class)}));
            /**
             * subUpdater(3, 6) covers bits 3-8 of state_1_, directly after the three bits used by
             * the inlined SingleByteOptimizableNode.
             */
            private static final RubyStringLibrary INLINED_LIB_STRING = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{StringUpcaseBangPrimitiveNodeGen.STATE_1_UPDATER.subUpdater(3, 6)}));

            private static final InlineSupport.StateField STATE_0_StringUpcaseBangPrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * The profile uses bits 2-3 of state_0_, because bits 0-1 there are the active flags
             * of the two specializations.
             */
            private static final InlinedConditionProfile INLINED_UPCASE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[]{StringUpcaseBangPrimitiveNodeGen.STATE_0_StringUpcaseBangPrimitiveNode_UPDATER.subUpdater(2, 2)}));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;

            /**
             * Bit 0 marks upcaseAsciiCodePoints active, bit 1 marks upcaseMultiByteComplex active,
             * and bits 2-3 hold the inlined condition profile.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;
            @InlineSupport.UnsafeAccessedField @Node.Child private Node singleByteOptimizableNode_field1_;

            @Node.Child private StringHelperNodes.InvertAsciiCaseNode upcaseAsciiCodePoints_invertAsciiCaseNode_;
            @Node.Child private TruffleString.GetByteCodeRangeNode upcaseMultiByteComplex_codeRangeNode_;
            @Node.Child private TruffleString.FromByteArrayNode upcaseMultiByteComplex_fromByteArrayNode_;
            @Node.Child private TruffleString.GetInternalByteArrayNode upcaseMultiByteComplex_byteArrayNode_;

            private StringUpcaseBangPrimitiveNodeGen(RubyNode[] argumentNodes) {
                // A null or short array leaves the matching child null.
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // Returns a new array on each call, so changing it does not replace the node's
                // children.
                return new RubyNode[] { argumentNodes0_, argumentNodes1_ };
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // state_0_ is read once, so every check in this call sees the same snapshot even
                // if another call specializes meanwhile.
                int state_0 = state_0_;
                // Both arguments are evaluated exactly once, before any guard. The values are
                // handed on to executeAndSpecialize, so a fallback never evaluates the children
                // again.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // If neither bit is set (for example 0b00 on the first call), this skips straight
                // to specialization.
                if ((state_0 & 0b11) != 0 /* is-active upcaseAsciiCodePoints(RubyString, int, StringHelperNodes.SingleByteOptimizableNode, RubyStringLibrary, StringHelperNodes.InvertAsciiCaseNode, AbstractTruffleString, RubyEncoding) || upcaseMultiByteComplex(RubyString, int, StringHelperNodes.SingleByteOptimizableNode, RubyStringLibrary, TruffleString.GetByteCodeRangeNode, TruffleString.FromByteArrayNode, TruffleString.GetInternalByteArrayNode, InlinedConditionProfile, AbstractTruffleString, RubyEncoding) */) {
                    if (argumentNodes0Value_ instanceof RubyString) {
                        RubyString argumentNodes0Value__ = (RubyString) argumentNodes0Value_;
                        if (argumentNodes1Value_ instanceof Integer) {
                            int argumentNodes1Value__ = (int) argumentNodes1Value_;
                            if ((state_0 & 0b1) != 0 /* is-active upcaseAsciiCodePoints(RubyString, int, StringHelperNodes.SingleByteOptimizableNode, RubyStringLibrary, StringHelperNodes.InvertAsciiCaseNode, AbstractTruffleString, RubyEncoding) */) {
                                StringHelperNodes.InvertAsciiCaseNode invertAsciiCaseNode__ = this.upcaseAsciiCodePoints_invertAsciiCaseNode_;
                                // A null cache means the specialization was not fully published
                                // yet, so the call falls through instead of using it.
                                if (invertAsciiCaseNode__ != null) {
                                    {
                                        AbstractTruffleString tstring__ = (argumentNodes0Value__).tstring;
                                        RubyEncoding encoding__ = INLINED_LIB_STRING.getEncoding(this, (argumentNodes0Value__));
                                        // The two guards are exact opposites. For a given string,
                                        // encoding and int, only one specialization can match,
                                        // although both may be active at once.
                                        if (!(StringGuards.isComplexCaseMapping(this, (tstring__), (encoding__), (argumentNodes1Value__), INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE))) {
                                            return upcaseAsciiCodePoints(argumentNodes0Value__, argumentNodes1Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, invertAsciiCaseNode__, (tstring__), (encoding__));
                                        }
                                    }
                                }
                            }
                            if ((state_0 & 0b10) != 0 /* is-active upcaseMultiByteComplex(RubyString, int, StringHelperNodes.SingleByteOptimizableNode, RubyStringLibrary, TruffleString.GetByteCodeRangeNode, TruffleString.FromByteArrayNode, TruffleString.GetInternalByteArrayNode, InlinedConditionProfile, AbstractTruffleString, RubyEncoding) */) {
                                TruffleString.GetByteCodeRangeNode codeRangeNode__ = this.upcaseMultiByteComplex_codeRangeNode_;
                                if (codeRangeNode__ != null) {
                                    TruffleString.FromByteArrayNode fromByteArrayNode__ = this.upcaseMultiByteComplex_fromByteArrayNode_;
                                    if (fromByteArrayNode__ != null) {
                                        TruffleString.GetInternalByteArrayNode byteArrayNode__ = this.upcaseMultiByteComplex_byteArrayNode_;
                                        if (byteArrayNode__ != null) {
                                            {
                                                AbstractTruffleString tstring__1 = (argumentNodes0Value__).tstring;
                                                RubyEncoding encoding__1 = INLINED_LIB_STRING.getEncoding(this, (argumentNodes0Value__));
                                                if (StringGuards.isComplexCaseMapping(this, (tstring__1), (encoding__1), (argumentNodes1Value__), INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)) {
                                                    return upcaseMultiByteComplex(argumentNodes0Value__, argumentNodes1Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, codeRangeNode__, fromByteArrayNode__, byteArrayNode__, INLINED_UPCASE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_, (tstring__1), (encoding__1));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reaching here means no active specialization accepted the values. Compiled code
                // is invalidated because the node's state is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            /**
             * Each specialization is tried in declaration order. On success its cache fields are
             * stored, then its bit is set, and the result of the first match is returned.
             */
            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyString) {
                    RubyString argumentNodes0Value_ = (RubyString) argumentNodes0Value;
                    if (argumentNodes1Value instanceof Integer) {
                        int argumentNodes1Value_ = (int) argumentNodes1Value;
                        {
                            RubyEncoding encoding__ = null;
                            AbstractTruffleString tstring__ = null;
                            // The string and its encoding are computed again for each candidate,
                            // because each guard is evaluated on its own values.
                            tstring__ = (argumentNodes0Value_).tstring;
                            encoding__ = INLINED_LIB_STRING.getEncoding(this, (argumentNodes0Value_));
                            if (!(StringGuards.isComplexCaseMapping(this, (tstring__), (encoding__), (argumentNodes1Value_), INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE))) {
                                {
                                    StringHelperNodes.InvertAsciiCaseNode invertAsciiCaseNode__ = (StringHelperNodes.InvertAsciiCaseNode) insert((StringHelperNodes.InvertAsciiCaseNode.createLowerToUpper()));
                                    // The cache must never be null, since the fast path treats
                                    // null as "not yet initialised" and would never use this
                                    // specialization.
                                    Objects.requireNonNull(invertAsciiCaseNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    // The fence makes sure the inserted node is fully constructed
                                    // before other threads can see it through the field.
                                    VarHandle.storeStoreFence();
                                    this.upcaseAsciiCodePoints_invertAsciiCaseNode_ = invertAsciiCaseNode__;
                                    // The active bit is set only after the cache field is stored,
                                    // so the fast path never finds the bit without its node.
                                    state_0 = state_0_ = state_0 | 0b1 /* add-active upcaseAsciiCodePoints(RubyString, int, StringHelperNodes.SingleByteOptimizableNode, RubyStringLibrary, StringHelperNodes.InvertAsciiCaseNode, AbstractTruffleString, RubyEncoding) */;
                                    return upcaseAsciiCodePoints(argumentNodes0Value_, argumentNodes1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, invertAsciiCaseNode__, (tstring__), (encoding__));
                                }
                            }
                        }
                        {
                            RubyEncoding encoding__1 = null;
                            AbstractTruffleString tstring__1 = null;
                            tstring__1 = (argumentNodes0Value_).tstring;
                            encoding__1 = INLINED_LIB_STRING.getEncoding(this, (argumentNodes0Value_));
                            if (StringGuards.isComplexCaseMapping(this, (tstring__1), (encoding__1), (argumentNodes1Value_), INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)) {
                                {
                                    // The three child nodes are created, fenced and stored one
                                    // after another. The active bit 0b10 is added only once all
                                    // three are in place.
                                    TruffleString.GetByteCodeRangeNode codeRangeNode__ = (TruffleString.GetByteCodeRangeNode) insert((TruffleString.GetByteCodeRangeNode.create()));
                                    Objects.requireNonNull(codeRangeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    VarHandle.storeStoreFence();
                                    this.upcaseMultiByteComplex_codeRangeNode_ = codeRangeNode__;
                                    TruffleString.FromByteArrayNode fromByteArrayNode__ = (TruffleString.FromByteArrayNode) insert((TruffleString.FromByteArrayNode.create()));
                                    Objects.requireNonNull(fromByteArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    VarHandle.storeStoreFence();
                                    this.upcaseMultiByteComplex_fromByteArrayNode_ = fromByteArrayNode__;
                                    TruffleString.GetInternalByteArrayNode byteArrayNode__ = (TruffleString.GetInternalByteArrayNode) insert((TruffleString.GetInternalByteArrayNode.create()));
                                    Objects.requireNonNull(byteArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    VarHandle.storeStoreFence();
                                    this.upcaseMultiByteComplex_byteArrayNode_ = byteArrayNode__;
                                    state_0 = state_0_ = state_0 | 0b10 /* add-active upcaseMultiByteComplex(RubyString, int, StringHelperNodes.SingleByteOptimizableNode, RubyStringLibrary, TruffleString.GetByteCodeRangeNode, TruffleString.FromByteArrayNode, TruffleString.GetInternalByteArrayNode, InlinedConditionProfile, AbstractTruffleString, RubyEncoding) */;
                                    return upcaseMultiByteComplex(argumentNodes0Value_, argumentNodes1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, codeRangeNode__, fromByteArrayNode__, byteArrayNode__, INLINED_UPCASE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_, (tstring__1), (encoding__1));
                                }
                            }
                        }
                    }
                }
                // Reached when the first value is not a RubyString or the second is not an
                // Integer. Every combination of those two types matches one of the complementary
                // guards.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

        }

        /**
         * Stateless, so one shared instance serves every caller of getInstance.
         */
        private static final StringUpcaseBangPrimitiveNodeFactory STRING_UPCASE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringUpcaseBangPrimitiveNodeFactory();

        private StringUpcaseBangPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringUpcaseBangPrimitiveNode> getNodeClass() {
            return StringPrimitiveNodes.StringUpcaseBangPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes, executed in this order: the string, then the int.
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only construction signature is a single RubyNode[]. This matches
            // create(RubyNode[]).
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringUpcaseBangPrimitiveNode createNode(Object... arguments) {
            // A null element is accepted as the argument array and leads to a node with both
            // children null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringPrimitiveNodes.StringUpcaseBangPrimitiveNode> getInstance() {
            return STRING_UPCASE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringUpcaseBangPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringUpcaseBangPrimitiveNodeGen(argumentNodes);
        }

    }
}
