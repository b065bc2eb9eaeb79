package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.AbstractTruffleString;
import com.oracle.truffle.api.strings.TruffleString;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.cast.ToStrNode;
import org.renvitia.core.cast.ToStrNodeGen;
import org.renvitia.core.encoding.EncodingNodes;
import org.renvitia.core.encoding.EncodingNodesFactory;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    @GeneratedBy(StringPrimitiveNodes.StringDupAsStringInstanceNode.class)
    public static final class StringDupAsStringInstanceNodeFactory implements NodeFactory<StringPrimitiveNodes.StringDupAsStringInstanceNode> {

        /**
         * One shared factory instance, returned by getInstance.
         */
        private static final StringDupAsStringInstanceNodeFactory STRING_DUP_AS_STRING_INSTANCE_NODE_FACTORY_INSTANCE = new StringDupAsStringInstanceNodeFactory();

        @GeneratedBy(StringPrimitiveNodes.StringDupAsStringInstanceNode.class)
        public static final class StringDupAsStringInstanceNodeGen extends StringPrimitiveNodes.StringDupAsStringInstanceNode {

            private static final InlineSupport.StateField STATE_0_StringDupAsStringInstanceNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * All specialization state of this node sits in state_0_. Bit 0 marks
             * dupAsStringInstance as active, and bits 1 to 6 (six bits) belong to the inlined
             * RubyStringLibrary, so both must fit in this one int.
             */
            private static final RubyStringLibrary INLINED_STRINGS_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringDupAsStringInstanceNode_UPDATER.subUpdater(1, 6)));

            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @Child private TruffleString.AsTruffleStringNode asTruffleStringNode_;
            @Child private RubyNode argumentNodes0_;

            private StringDupAsStringInstanceNodeGen(RubyNode[] argumentNodes) {
                // A null or empty array leaves the child null.
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // Returns a new array on each call, so changing it does not change this node's
                // children.
                return new RubyNode[] { this.argumentNodes0_ };
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once into a local so that the whole call works from a single snapshot of
                // the state.
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                // The null check covers a state bit that becomes visible before the cached node.
                // In that case the slow path runs instead.
                if ((state_0 & 0b1) != 0 /* is-active dupAsStringInstance */) {
                    TruffleString.AsTruffleStringNode asTruffleStringNode__ = this.asTruffleStringNode_;
                    if (asTruffleStringNode__ != null) {
                        return dupAsStringInstance(argumentNodes0Value_, INLINED_STRINGS_, asTruffleStringNode__);
                    }
                }
                // Invalidates compiled code for this node before state_0_ changes, so compiled
                // code never keeps running on stale state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_);
            }

            /**
             * There is no guard, so the first call always activates dupAsStringInstance. Later
             * calls reach this method only if the bit or the cached node is not yet visible.
             */
            private RubyString executeAndSpecialize(Object argumentNodes0Value) {
                int state_0 = state_0_;
                TruffleString.AsTruffleStringNode asTruffleStringNode__ = (TruffleString.AsTruffleStringNode) super.insert((TruffleString.AsTruffleStringNode.create()));
                Objects.requireNonNull(asTruffleStringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Makes the fields of the inserted node visible to other threads before the
                // reference to it is published on the next line.
                VarHandle.storeStoreFence();
                this.asTruffleStringNode_ = asTruffleStringNode__;
                // The bit is set only after the cached node is stored, so a reader that sees the
                // bit normally also finds the node.
                state_0 = state_0 | 0b1 /* add-active dupAsStringInstance */;
                state_0_ = state_0;
                return dupAsStringInstance(argumentNodes0Value, INLINED_STRINGS_, asTruffleStringNode__);
            }

        }
        private StringDupAsStringInstanceNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringDupAsStringInstanceNode> getNodeClass() {
            return StringPrimitiveNodes.StringDupAsStringInstanceNode.class;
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
        public StringPrimitiveNodes.StringDupAsStringInstanceNode createNode(Object... arguments) {
            // Only a single argument that is null or a RubyNode[] is accepted. Anything else,
            // including no arguments, throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.StringDupAsStringInstanceNode> getInstance() {
            return STRING_DUP_AS_STRING_INSTANCE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Always returns a new node and never null.
         */
        @NeverDefault
        public static StringPrimitiveNodes.StringDupAsStringInstanceNode create(RubyNode[] argumentNodes) {
            return new StringDupAsStringInstanceNodeGen(argumentNodes);
        }

    }
    @GeneratedBy(StringPrimitiveNodes.StringCaseCmpNode.class)
    public static final class StringCaseCmpNodeFactory implements NodeFactory<StringPrimitiveNodes.StringCaseCmpNode> {

        private static final StringCaseCmpNodeFactory STRING_CASE_CMP_NODE_FACTORY_INSTANCE = new StringCaseCmpNodeFactory();

        @GeneratedBy(StringPrimitiveNodes.StringCaseCmpNode.class)
        public static final class StringCaseCmpNodeGen extends StringPrimitiveNodes.StringCaseCmpNode {

            private static final InlineSupport.StateField STATE_0_StringCaseCmpNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * state_0_ is shared. Bits 0 to 2 go to the inlined ToStrNode and bits 3 to 19 (17
             * bits) to CaseCmpNode. CaseCmpNode's other 15 bits are bits 0 to 14 of state_1_.
             */
            private static final ToStrNode INLINED_TO_STR_NODE_ = ToStrNodeGen.inline(InlineSupport.InlineTarget.create(ToStrNode.class, STATE_0_StringCaseCmpNode_UPDATER.subUpdater(0, 3), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "toStrNode__field1_", Node.class)));
            private static final InlineSupport.StateField STATE_1_StringCaseCmpNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            /**
             * The reference fields are passed as field2 to field5, in that order. CaseCmpNode
             * reads them as indices 2 to 5, after its two state fields, so reordering them
             * silently swaps its cached nodes.
             */
            private static final StringPrimitiveNodes.CaseCmpNode INLINED_CASE_CMP_NODE_ = CaseCmpNodeGen.inline(InlineSupport.InlineTarget.create(StringPrimitiveNodes.CaseCmpNode.class, STATE_0_StringCaseCmpNode_UPDATER.subUpdater(3, 17), STATE_1_StringCaseCmpNode_UPDATER.subUpdater(0, 15), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "caseCmpNode__field2_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "caseCmpNode__field3_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "caseCmpNode__field4_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "caseCmpNode__field5_", Node.class)));

            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;
            /**
             * These children are read and written only through the inlined nodes' ReferenceField
             * handles, never by name in this class.
             */
            @Child @InlineSupport.UnsafeAccessedField private Node toStrNode__field1_;
            @Child @InlineSupport.UnsafeAccessedField private Node caseCmpNode__field2_;
            @Child @InlineSupport.UnsafeAccessedField private Node caseCmpNode__field3_;
            @Child @InlineSupport.UnsafeAccessedField private Node caseCmpNode__field4_;
            @Child @InlineSupport.UnsafeAccessedField private Node caseCmpNode__field5_;
            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;

            private StringCaseCmpNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[] { argumentNodes0_, argumentNodes1_ };
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Both arguments are evaluated left to right before the comparison. This node
                // keeps no state of its own beyond the bits and fields lent to the inlined nodes.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                return caseCmp(argumentNodes0Value_, argumentNodes1Value_, INLINED_TO_STR_NODE_, INLINED_CASE_CMP_NODE_);
            }

        }
        private StringCaseCmpNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringCaseCmpNode> getNodeClass() {
            return StringPrimitiveNodes.StringCaseCmpNode.class;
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
        public StringPrimitiveNodes.StringCaseCmpNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.StringCaseCmpNode> getInstance() {
            return STRING_CASE_CMP_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringCaseCmpNode create(RubyNode[] argumentNodes) {
            return new StringCaseCmpNodeGen(argumentNodes);
        }

    }
    @GeneratedBy(StringPrimitiveNodes.CaseCmpNode.class)
    public static final class CaseCmpNodeGen {

        /**
         * A single instance lives in a static field and is shared by every host node. All mutable
         * state is read from and written to the node passed to execute, which is why it can be
         * neither adopted nor replaced.
         */
        @GeneratedBy(StringPrimitiveNodes.CaseCmpNode.class)
        @DenyReplace
        private static final class Inlined extends StringPrimitiveNodes.CaseCmpNode implements UnadoptableNode {

            private final InlineSupport.StateField state_0_;
            private final InlineSupport.StateField state_1_;
            private final InlineSupport.ReferenceField<TruffleString.GetInternalByteArrayNode> caseCmpSingleByte_byteArraySelfNode_;
            private final InlineSupport.ReferenceField<TruffleString.GetInternalByteArrayNode> caseCmpSingleByte_byteArrayOtherNode_;
            private final InlineSupport.ReferenceField<Node> negotiateCompatibleEncodingNode_field1_;
            private final InlineSupport.ReferenceField<Node> singleByteOptimizableNode_field1_;
            private final RubyStringLibrary libString;
            private final RubyStringLibrary libOther;
            private final InlinedConditionProfile incompatibleEncodingProfile;
            private final InlinedConditionProfile sameProfile;
            private final EncodingNodes.NegotiateCompatibleStringEncodingNode negotiateCompatibleEncodingNode;
            private final StringHelperNodes.SingleByteOptimizableNode singleByteOptimizableNode;

            private Inlined(InlineSupport.InlineTarget target) {
                // The target must have been created for CaseCmpNode or one of its supertypes.
                assert target.getTargetClass().isAssignableFrom(StringPrimitiveNodes.CaseCmpNode.class);
                // Layout of the 17 state_0_ bits: bit 0 is caseCmpSingleByte, bit 1 is caseCmp,
                // bits 2-3 are incompatibleEncodingProfile, bits 4-5 are sameProfile, and bits
                // 6-16 are negotiateCompatibleEncodingNode (2 + 2 + 2 + 11 = 17).
                this.state_0_ = target.getState(0, 17);
                // Layout of the 15 state_1_ bits: bits 0-5 are libString, bits 6-11 are libOther,
                // and bits 12-14 are singleByteOptimizableNode (6 + 6 + 3 = 15).
                this.state_1_ = target.getState(1, 15);
                // Reference indices count the two state fields first. So 2 and 3 are the negotiate
                // and single-byte nodes, and 4 and 5 are the byte array nodes; in
                // StringCaseCmpNodeGen these are caseCmpNode__field2_ to caseCmpNode__field5_.
                this.caseCmpSingleByte_byteArraySelfNode_ = target.getReference(4, TruffleString.GetInternalByteArrayNode.class);
                this.caseCmpSingleByte_byteArrayOtherNode_ = target.getReference(5, TruffleString.GetInternalByteArrayNode.class);
                this.negotiateCompatibleEncodingNode_field1_ = target.getReference(2, Node.class);
                this.singleByteOptimizableNode_field1_ = target.getReference(3, Node.class);
                this.libString = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, state_1_.subUpdater(0, 6)));
                this.libOther = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, state_1_.subUpdater(6, 6)));
                this.incompatibleEncodingProfile = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, state_0_.subUpdater(2, 2)));
                this.sameProfile = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, state_0_.subUpdater(4, 2)));
                this.negotiateCompatibleEncodingNode = EncodingNodesFactory.NegotiateCompatibleStringEncodingNodeGen.inline(InlineSupport.InlineTarget.create(EncodingNodes.NegotiateCompatibleStringEncodingNode.class, state_0_.subUpdater(6, 11), negotiateCompatibleEncodingNode_field1_));
                this.singleByteOptimizableNode = StringHelperNodesFactory.SingleByteOptimizableNodeGen.inline(InlineSupport.InlineTarget.create(StringHelperNodes.SingleByteOptimizableNode.class, state_1_.subUpdater(12, 3), singleByteOptimizableNode_field1_));
            }

            @Override
            public Object execute(Node node, Object selfValue, Object otherValue) {
                int state_0 = state_0_.get(node);
                // If neither specialization is active, control goes straight to specializing.
                if ((state_0 & 0b11) != 0 /* is-active caseCmpSingleByte || caseCmp */) {
                    if ((state_0 & 0b1) != 0 /* is-active caseCmpSingleByte */) {
                        TruffleString.GetInternalByteArrayNode byteArraySelfNode__ = (TruffleString.GetInternalByteArrayNode) caseCmpSingleByte_byteArraySelfNode_.get(node);
                        if (byteArraySelfNode__ != null) {
                            TruffleString.GetInternalByteArrayNode byteArrayOtherNode__ = (TruffleString.GetInternalByteArrayNode) caseCmpSingleByte_byteArrayOtherNode_.get(node);
                            if (byteArrayOtherNode__ != null) {
                                AbstractTruffleString selfTString__ = libString.getTString(node, selfValue);
                                RubyEncoding selfEncoding__ = libString.getEncoding(node, selfValue);
                                AbstractTruffleString otherTString__ = libOther.getTString(node, otherValue);
                                RubyEncoding otherEncoding__ = libOther.getEncoding(node, otherValue);
                                // The guard is evaluated again on every call because one node can
                                // see both single-byte and other strings. The two guards are exact
                                // opposites, so once both bits are set, one of them always
                                // matches.
                                if (StringPrimitiveNodes.CaseCmpNode.bothSingleByteOptimizable(node, selfTString__, selfEncoding__, otherTString__, otherEncoding__, singleByteOptimizableNode)) {
                                    return StringPrimitiveNodes.CaseCmpNode.caseCmpSingleByte(node, selfValue, otherValue, libString, libOther, incompatibleEncodingProfile, sameProfile, negotiateCompatibleEncodingNode, singleByteOptimizableNode, selfTString__, selfEncoding__, otherTString__, otherEncoding__, byteArraySelfNode__, byteArrayOtherNode__);
                                }
                            }
                        }
                    }
                    // This is also reached when caseCmpSingleByte is active but its guard failed.
                    // If only that bit is set, the call falls through and executeAndSpecialize
                    // adds caseCmp.
                    if ((state_0 & 0b10) != 0 /* is-active caseCmp */) {
                        AbstractTruffleString selfTString__1 = libString.getTString(node, selfValue);
                        RubyEncoding selfEncoding__1 = libString.getEncoding(node, selfValue);
                        AbstractTruffleString otherTString__1 = libOther.getTString(node, otherValue);
                        RubyEncoding otherEncoding__1 = libOther.getEncoding(node, otherValue);
                        if (!StringPrimitiveNodes.CaseCmpNode.bothSingleByteOptimizable(node, selfTString__1, selfEncoding__1, otherTString__1, otherEncoding__1, singleByteOptimizableNode)) {
                            return StringPrimitiveNodes.CaseCmpNode.caseCmp(node, selfValue, otherValue, libString, libOther, incompatibleEncodingProfile, sameProfile, negotiateCompatibleEncodingNode, singleByteOptimizableNode, selfTString__1, selfEncoding__1, otherTString__1, otherEncoding__1);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(node, selfValue, otherValue);
            }

            /**
             * Specializations are only ever added, never removed. After both bits are set, the
             * fast path handles every input.
             */
            private Object executeAndSpecialize(Node node, Object selfValue, Object otherValue) {
                int state_0 = state_0_.get(node);
                RubyEncoding otherEncoding__ = null;
                AbstractTruffleString otherTString__ = null;
                RubyEncoding selfEncoding__ = null;
                AbstractTruffleString selfTString__ = null;
                selfTString__ = libString.getTString(node, selfValue);
                selfEncoding__ = libString.getEncoding(node, selfValue);
                otherTString__ = libOther.getTString(node, otherValue);
                otherEncoding__ = libOther.getEncoding(node, otherValue);
                if (StringPrimitiveNodes.CaseCmpNode.bothSingleByteOptimizable(node, selfTString__, selfEncoding__, otherTString__, otherEncoding__, singleByteOptimizableNode)) {
                    // Two separate GetInternalByteArrayNode instances are kept, one per operand,
                    // and both are adopted by the host node rather than by this shared instance.
                    TruffleString.GetInternalByteArrayNode byteArraySelfNode__ = (TruffleString.GetInternalByteArrayNode) node.insert((TruffleString.GetInternalByteArrayNode.create()));
                    Objects.requireNonNull(byteArraySelfNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    caseCmpSingleByte_byteArraySelfNode_.set(node, byteArraySelfNode__);
                    TruffleString.GetInternalByteArrayNode byteArrayOtherNode__ = (TruffleString.GetInternalByteArrayNode) node.insert((TruffleString.GetInternalByteArrayNode.create()));
                    Objects.requireNonNull(byteArrayOtherNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    caseCmpSingleByte_byteArrayOtherNode_.set(node, byteArrayOtherNode__);
                    state_0 = state_0 | 0b1 /* add-active caseCmpSingleByte */;
                    state_0_.set(node, state_0);
                    return StringPrimitiveNodes.CaseCmpNode.caseCmpSingleByte(node, selfValue, otherValue, libString, libOther, incompatibleEncodingProfile, sameProfile, negotiateCompatibleEncodingNode, singleByteOptimizableNode, selfTString__, selfEncoding__, otherTString__, otherEncoding__, byteArraySelfNode__, byteArrayOtherNode__);
                } else {
                    AbstractTruffleString selfTString__1 = null;
                    RubyEncoding selfEncoding__1 = null;
                    AbstractTruffleString otherTString__1 = null;
                    RubyEncoding otherEncoding__1 = null;
                    selfTString__1 = libString.getTString(node, selfValue);
                    selfEncoding__1 = libString.getEncoding(node, selfValue);
                    otherTString__1 = libOther.getTString(node, otherValue);
                    otherEncoding__1 = libOther.getEncoding(node, otherValue);
                    // The guard is recomputed from fresh reads. The exception below is thrown only
                    // if bothSingleByteOptimizable answers differently for the same inputs in the
                    // two evaluations.
                    if (!StringPrimitiveNodes.CaseCmpNode.bothSingleByteOptimizable(node, selfTString__1, selfEncoding__1, otherTString__1, otherEncoding__1, singleByteOptimizableNode)) {
                        state_0 = state_0 | 0b10 /* add-active caseCmp */;
                        state_0_.set(node, state_0);
                        return StringPrimitiveNodes.CaseCmpNode.caseCmp(node, selfValue, otherValue, libString, libOther, incompatibleEncodingProfile, sameProfile, negotiateCompatibleEncodingNode, singleByteOptimizableNode, selfTString__1, selfEncoding__1, otherTString__1, otherEncoding__1);
                    } else {
                        throw new UnsupportedSpecializationException(this, null, new Object[] {node, selfValue, otherValue});
                    }
                }
            }

        }
        /**
         * The caller must provide, in this order, a 17-bit state field, a 15-bit state field and
         * four Node reference fields. StringCaseCmpNodeGen supplies them from state_0_, state_1_
         * and caseCmpNode__field2_ to caseCmpNode__field5_.
         */
        @NeverDefault
        public static StringPrimitiveNodes.CaseCmpNode inline(@InlineSupport.RequiredFields({@InlineSupport.RequiredField(bits = 17, value = InlineSupport.StateField.class), @InlineSupport.RequiredField(bits = 15, value = InlineSupport.StateField.class), @InlineSupport.RequiredField(type = Node.class, value = InlineSupport.ReferenceField.class), @InlineSupport.RequiredField(type = Node.class, value = InlineSupport.ReferenceField.class), @InlineSupport.RequiredField(type = Node.class, value = InlineSupport.ReferenceField.class), @InlineSupport.RequiredField(type = Node.class, value = InlineSupport.ReferenceField.class)}) InlineSupport.InlineTarget target) {
            return new CaseCmpNodeGen.Inlined(target);
        }

    }
}
