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

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    @GeneratedBy(StringPrimitiveNodes.StringDowncaseBangPrimitiveNode.class)
    public static final class StringDowncaseBangPrimitiveNodeFactory implements NodeFactory<StringPrimitiveNodes.StringDowncaseBangPrimitiveNode> {

        /**
         * A single shared instance; the constructor is private so getInstance is the only way to
         * obtain it.
         */
        private static final StringDowncaseBangPrimitiveNodeFactory STRING_DOWNCASE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringDowncaseBangPrimitiveNodeFactory();

        private StringDowncaseBangPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringDowncaseBangPrimitiveNode> getNodeClass() {
            return StringPrimitiveNodes.StringDowncaseBangPrimitiveNode.class;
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
        public StringPrimitiveNodes.StringDowncaseBangPrimitiveNode createNode(java.lang.Object... arguments) {
            // Exactly one argument is accepted: a RubyNode[] or null. Any other count or type is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringPrimitiveNodes.StringDowncaseBangPrimitiveNode> getInstance() {
            return STRING_DOWNCASE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringDowncaseBangPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringDowncaseBangPrimitiveNodeFactory.StringDowncaseBangPrimitiveNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.StringDowncaseBangPrimitiveNode.class)
        public static final class StringDowncaseBangPrimitiveNodeGen extends StringPrimitiveNodes.StringDowncaseBangPrimitiveNode {

            private static final InlineSupport.StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            /**
             * The single-byte helper keeps its state in bits 0 to 2 of state_1_. The string
             * library uses bits 3 to 8 of the same field. These ranges must not overlap.
             */
            private static final StringHelperNodes.SingleByteOptimizableNode INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE = StringHelperNodesFactory.SingleByteOptimizableNodeGen.inline(InlineSupport.InlineTarget.create(StringHelperNodes.SingleByteOptimizableNode.class, STATE_1_UPDATER.subUpdater(0, 3), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "singleByteOptimizableNode_field1_", Node.class)
            ));
            private static final RubyStringLibrary INLINED_LIB_STRING = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_1_UPDATER.subUpdater(3, 6)
            ));
            private static final InlineSupport.StateField STATE_0_StringDowncaseBangPrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * This profile owns bits 2 and 3 of state_0_, next to the two bits that mark active
             * cases.
             */
            private static final InlinedConditionProfile INLINED_WNCASE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringDowncaseBangPrimitiveNode_UPDATER.subUpdater(2, 2)
            ));
            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            /**
             * state_0_ only ever gains bits in this class. Once a case is active it stays active
             * for the life of the node.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;
            @Node.Child @InlineSupport.UnsafeAccessedField private Node singleByteOptimizableNode_field1_;
            @Node.Child private StringHelperNodes.InvertAsciiCaseNode wncaseAsciiCodePoints_invertAsciiCaseNode_;
            @Node.Child private com.oracle.truffle.api.strings.TruffleString.GetByteCodeRangeNode wncaseMultiByteComplex_codeRangeNode_;
            @Node.Child private com.oracle.truffle.api.strings.TruffleString.FromByteArrayNode wncaseMultiByteComplex_fromByteArrayNode_;
            @Node.Child private com.oracle.truffle.api.strings.TruffleString.GetInternalByteArrayNode wncaseMultiByteComplex_byteArrayNode_;

            private StringDowncaseBangPrimitiveNodeGen(RubyNode[] argumentNodes) {
                // A null or short array leaves the matching child null instead of failing here.
                this.argumentNodes0_ = ((argumentNodes != null && 0 < argumentNodes.length) ? argumentNodes[0] : null);
                this.argumentNodes1_ = ((argumentNodes != null && 1 < argumentNodes.length) ? argumentNodes[1] : null);
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A new array is built on each call, so changing it does not replace this node's
                // children.
                return new RubyNode[] { argumentNodes0_, argumentNodes1_ };
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // A local copy of the state is taken so that every check below sees one consistent
                // value during this call.
                int state_0 = state_0_;
                // Both arguments are evaluated once, before any state check. The values are then
                // handed to executeAndSpecialize, so a failed fast path never runs the child nodes
                // a second time.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // Bit 0 marks the ASCII case as active and bit 1 the complex case. Both may be set
                // at once. Bits 2 and 3 of state_0_ belong to the inlined condition profile, which
                // is why only the low two bits are tested here.
                if ((state_0 & 0b11) != 0 /* is-active downcaseAsciiCodePoints || downcaseMultiByteComplex */) {
                    if (argumentNodes0Value_ instanceof RubyString) {
                        RubyString argumentNodes0Value__ = (RubyString) argumentNodes0Value_;
                        if (argumentNodes1Value_ instanceof Integer) {
                            int argumentNodes1Value__ = (int) argumentNodes1Value_;
                            if ((state_0 & 0b1) != 0 /* is-active downcaseAsciiCodePoints */) {
                                StringHelperNodes.InvertAsciiCaseNode invertAsciiCaseNode__ = this.wncaseAsciiCodePoints_invertAsciiCaseNode_;
                                // The field may still be null if another thread set the state bit
                                // first. In that case this path is skipped and falls through to
                                // specialization rather than using a null node.
                                if (invertAsciiCaseNode__ != null) {
                                    AbstractTruffleString tstring = argumentNodes0Value__.tstring;
                                    RubyEncoding encoding = INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value__);
                                    // The two cases use opposite outcomes of the same
                                    // isComplexCaseMapping test. For a given string, encoding and
                                    // options value, exactly one of them accepts.
                                    if ((!((StringGuards.isComplexCaseMapping(this, tstring, encoding, argumentNodes1Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE))))) {
                                        return downcaseAsciiCodePoints(argumentNodes0Value__, argumentNodes1Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, invertAsciiCaseNode__, tstring, encoding);
                                    }
                                }
                            }
                            // Tried only after the ASCII case either is inactive or its guard has
                            // rejected the current string.
                            if ((state_0 & 0b10) != 0 /* is-active downcaseMultiByteComplex */) {
                                com.oracle.truffle.api.strings.TruffleString.GetByteCodeRangeNode codeRangeNode__ = this.wncaseMultiByteComplex_codeRangeNode_;
                                if (codeRangeNode__ != null) {
                                    com.oracle.truffle.api.strings.TruffleString.FromByteArrayNode fromByteArrayNode__ = this.wncaseMultiByteComplex_fromByteArrayNode_;
                                    if (fromByteArrayNode__ != null) {
                                        com.oracle.truffle.api.strings.TruffleString.GetInternalByteArrayNode byteArrayNode__ = this.wncaseMultiByteComplex_byteArrayNode_;
                                        if (byteArrayNode__ != null) {
                                            AbstractTruffleString tstring = argumentNodes0Value__.tstring;
                                            RubyEncoding encoding = INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value__);
                                            if ((StringGuards.isComplexCaseMapping(this, tstring, encoding, argumentNodes1Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE))) {
                                                return downcaseMultiByteComplex(argumentNodes0Value__, argumentNodes1Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, codeRangeNode__, fromByteArrayNode__, byteArrayNode__, INLINED_WNCASE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_, tstring, encoding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reaching here means no active case accepted the values. Compiled code is
                // discarded before the state changes, so the new state is picked up when this
                // method is compiled again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            /**
             * Tries the ASCII case first, then the complex case, installs the cached nodes of the
             * first one whose guard holds, marks it active and runs it.
             */
            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyString) {
                    RubyString argumentNodes0Value_ = (RubyString) argumentNodes0Value;
                    if (argumentNodes1Value instanceof Integer) {
                        int argumentNodes1Value_ = (int) argumentNodes1Value;
                        {
                            RubyEncoding asciiEncoding = null;
                            AbstractTruffleString asciiTstring = null;
                            {
                                asciiTstring = argumentNodes0Value_.tstring;
                                asciiEncoding = INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value_);
                                {
                                    // The guard is evaluated before any node is created. A string
                                    // that needs complex case mapping therefore never installs the
                                    // ASCII-case node.
                                    if ((!((StringGuards.isComplexCaseMapping(this, asciiTstring, asciiEncoding, argumentNodes1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE))))) {
                                        StringHelperNodes.InvertAsciiCaseNode invertAsciiCaseNode__ = this.insert(StringHelperNodes.InvertAsciiCaseNode.createUpperToLower());
                                        java.util.Objects.requireNonNull(invertAsciiCaseNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                        // The fence makes the node's construction visible before
                                        // the field that publishes it. The state bit is set only
                                        // after that, so a thread that sees the bit and a non-null
                                        // field also sees a fully built node.
                                        VarHandle.storeStoreFence();
                                        this.wncaseAsciiCodePoints_invertAsciiCaseNode_ = invertAsciiCaseNode__;
                                        // The state bit is written after the cached field. The
                                        // fast path relies on this order together with its null
                                        // check.
                                        state_0 = state_0_ = state_0 | 0b1 /* add-active downcaseAsciiCodePoints */;
                                        return downcaseAsciiCodePoints(argumentNodes0Value_, argumentNodes1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, invertAsciiCaseNode__, asciiTstring, asciiEncoding);
                                    }
                                }
                            }
                            {
                                RubyEncoding complexEncoding = null;
                                AbstractTruffleString complexTstring = null;
                                {
                                    complexTstring = argumentNodes0Value_.tstring;
                                    complexEncoding = INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value_);
                                    {
                                        // The three cached nodes are each published behind their
                                        // own fence before bit 1 is set. The fast path null-checks
                                        // all three anyway.
                                        if ((StringGuards.isComplexCaseMapping(this, complexTstring, complexEncoding, argumentNodes1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE))) {
                                            com.oracle.truffle.api.strings.TruffleString.GetByteCodeRangeNode codeRangeNode__ = this.insert(com.oracle.truffle.api.strings.TruffleString.GetByteCodeRangeNode.create());
                                            java.util.Objects.requireNonNull(codeRangeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                            VarHandle.storeStoreFence();
                                            this.wncaseMultiByteComplex_codeRangeNode_ = codeRangeNode__;
                                            com.oracle.truffle.api.strings.TruffleString.FromByteArrayNode fromByteArrayNode__ = this.insert(com.oracle.truffle.api.strings.TruffleString.FromByteArrayNode.create());
                                            java.util.Objects.requireNonNull(fromByteArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                            VarHandle.storeStoreFence();
                                            this.wncaseMultiByteComplex_fromByteArrayNode_ = fromByteArrayNode__;
                                            com.oracle.truffle.api.strings.TruffleString.GetInternalByteArrayNode byteArrayNode__ = this.insert(com.oracle.truffle.api.strings.TruffleString.GetInternalByteArrayNode.create());
                                            java.util.Objects.requireNonNull(byteArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                            VarHandle.storeStoreFence();
                                            this.wncaseMultiByteComplex_byteArrayNode_ = byteArrayNode__;
                                            // Adding bit 1 leaves bit 0 intact. After this, both
                                            // cases can be active and are tried in order on later
                                            // calls.
                                            state_0 = state_0_ = state_0 | 0b10 /* add-active downcaseMultiByteComplex */;
                                            return downcaseMultiByteComplex(argumentNodes0Value_, argumentNodes1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, codeRangeNode__, fromByteArrayNode__, byteArrayNode__, INLINED_WNCASE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_, complexTstring, complexEncoding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when the first argument is not a RubyString or the second is not an
                // Integer. Both guards are complementary, so a well-typed pair always matches one
                // case.
                throw new UnsupportedSpecializationException(this, new Node[] { this.argumentNodes0_, this.argumentNodes1_ }, argumentNodes0Value, argumentNodes1Value);
            }

        }
    }
}
