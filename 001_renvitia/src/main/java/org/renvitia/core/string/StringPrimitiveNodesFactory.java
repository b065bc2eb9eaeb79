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

import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypes;
import org.renvitia.language.library.RubyStringLibrary;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import org.renvitia.core.cast.ToStrNode;
import org.renvitia.core.cast.ToStrNodeGen;
import org.renvitia.core.encoding.EncodingNodes;
import org.renvitia.core.encoding.EncodingNodesFactory;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.strings.TruffleString.RegionEqualByteIndexNode;
import org.renvitia.core.encoding.IsCharacterHeadNode;
import org.renvitia.core.encoding.IsCharacterHeadNodeGen;
import org.renvitia.core.string.StringPrimitiveNodes.EndWithNode;
import org.renvitia.core.string.StringPrimitiveNodes.StartWithNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.yield.CallBlockNode;
import org.renvitia.language.yield.CallBlockNodeGen;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import org.renvitia.core.string.StringHelperNodes.InvertAsciiCaseNode;
import org.renvitia.core.string.StringHelperNodes.SingleByteOptimizableNode;
import org.renvitia.core.string.StringHelperNodesFactory.SingleByteOptimizableNodeGen;
import org.renvitia.core.string.StringPrimitiveNodes.StringSwapcaseBangPrimitiveNode;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import org.renvitia.core.symbol.RubySymbol;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.strings.TruffleString.GetInternalByteArrayNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.string.StringHelperNodes.EqualNode;
import org.renvitia.core.string.StringHelperNodes.StringGetAssociatedNode;
import org.renvitia.core.string.StringHelperNodesFactory.EqualNodeGen;
import org.renvitia.core.string.StringHelperNodesFactory.StringGetAssociatedNodeGen;
import org.renvitia.core.string.StringPrimitiveNodes.UnpackPrimitiveNode;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.interop.ToJavaStringNodeGen;
import com.oracle.truffle.api.strings.TruffleStringIterator;
import com.oracle.truffle.api.profiles.InlinedLoopConditionProfile;
import com.oracle.truffle.api.profiles.LoopConditionProfile;
import org.renvitia.language.NotProvided;
import com.oracle.truffle.api.strings.TruffleString.FromCodePointNode;
import org.renvitia.core.string.StringPrimitiveNodes.StringFromCodepointPrimitiveNode;
import org.renvitia.core.string.StringPrimitiveNodes.StringToFPrimitiveNode;
import org.renvitia.language.RubyTypesGen;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.strings.TruffleString.LastByteIndexOfStringNode;
import org.renvitia.core.encoding.EncodingNodes.CheckStringEncodingNode;
import org.renvitia.core.encoding.EncodingNodesFactory.CheckStringEncodingNodeGen;
import org.renvitia.core.string.StringPrimitiveNodes.StringPreviousByteIndexNode;
import org.renvitia.core.string.StringPrimitiveNodes.StringRindexPrimitiveNode;
import org.renvitia.core.string.StringPrimitiveNodes.StringSplicePrimitiveNode;
import org.renvitia.core.string.StringPrimitiveNodes.StringByteAppendPrimitiveNode;
import org.renvitia.core.string.StringPrimitiveNodes.StringToInumPrimitiveNode;
import org.renvitia.core.support.RubyByteArray;
import org.renvitia.core.string.StringPrimitiveNodes.InternNode;
import org.renvitia.core.string.StringPrimitiveNodes.IsCharacterHeadPrimitiveNode;
import org.renvitia.core.string.StringPrimitiveNodes.TruncateNode;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    public static List<NodeFactory<? extends PrimitiveArrayArgumentsNode>> getFactories() {
        return List.of(new NodeFactory[]{
            StringPrimitiveNodesFactory.CompareNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringDupAsStringInstanceNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringCaseCmpNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StartWithNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.EndWithNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringDowncaseBangPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.InitializeNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.GetCodeRangeAsIntNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringReplaceNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.ScrubNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringSwapcaseBangPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.ToSymNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.UnpackPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringUpcaseBangPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringCapitalizeBangPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.CharacterPrintablePrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringAppendPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringAwkSplitPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringByteSubstringPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringChrAtPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringEscapePrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringFindCharacterNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringFromCodepointPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringToFPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringIndexPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringByteCharacterIndexNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringByteIndexFromCharIndexNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringCharacterIndexNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringByteIndexNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringByteReverseIndexNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringPreviousByteIndexNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringRindexPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringSplicePrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringToInumPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringByteAppendPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringBinaryAppendNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringSubstringPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringFromByteArrayPrimitiveNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.StringToNullTerminatedByteArrayNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.IsInternedNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.InternNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.TruncateNodeFactory.getInstance(),
            StringPrimitiveNodesFactory.IsCharacterHeadPrimitiveNodeFactory.getInstance()});
    }

    @GeneratedBy(StringPrimitiveNodes.CompareNode.class)
    public static final class CompareNodeFactory implements NodeFactory<StringPrimitiveNodes.CompareNode> {

        /**
         * A single stateless instance is shared by every caller of getInstance.
         */
        private static final CompareNodeFactory COMPARE_NODE_FACTORY_INSTANCE = new CompareNodeFactory();

        private CompareNodeFactory() {
        }

        @Override
        public StringPrimitiveNodes.CompareNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode[] or null. A null array yields a
            // node whose three children are all null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<StringPrimitiveNodes.CompareNode> getNodeClass() {
            return StringPrimitiveNodes.CompareNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            // The three entries correspond to argumentNodes0_ through argumentNodes2_, in that
            // order.
            return java.util.List.of(org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return java.util.List.of(
                java.util.List.of(
                    org.renvitia.language.RubyNode[].class));
        }

        public static NodeFactory<StringPrimitiveNodes.CompareNode> getInstance() {
            return COMPARE_NODE_FACTORY_INSTANCE;
        }

        /**
         * create never returns null, which lets callers cache its result as a never-default value.
         */
        @NeverDefault
        public static StringPrimitiveNodes.CompareNode create(org.renvitia.language.RubyNode[] arguments) {
            return new CompareNodeGen(arguments);
        }

        @GeneratedBy(StringPrimitiveNodes.CompareNode.class)
        public static final class CompareNodeGen extends StringPrimitiveNodes.CompareNode {

            /**
             * state_1_ holds the two inlined string libraries side by side: bits 0-5 for the first
             * operand and bits 6-11 for the second. Resizing either range must keep them from
             * overlapping, or one library's cached state would corrupt the other's.
             */
            private static final InlineSupport.StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            private static final RubyStringLibrary INLINED_LIB_A = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_1_UPDATER.subUpdater(0, 6)));
            private static final RubyStringLibrary INLINED_LIB_B = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_1_UPDATER.subUpdater(6, 6)));
            /**
             * In state_0_, bits 0-2 flag the active specializations (empty = 0b1, compatible =
             * 0b10, notCompatible = 0b100). The profiles take two-bit ranges from bit 3 upward, so
             * no profile may start below bit 3. For example, subUpdater(5, 2) owns bits 5-6, mask
             * 0x60.
             */
            private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final InlinedConditionProfile INLINED_SAME_STRING_PROFILE = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(5, 2)));
            private static final InlinedConditionProfile INLINED_EQUAL_PROFILE = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(7, 2)));
            private static final InlinedConditionProfile INLINED_POSITIVE_PROFILE = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(9, 2)));
            /**
             * This is a second updater over the same state_0_ field. Its ranges (bits 3-4 and
             * 11-12) must stay disjoint from those handed out through STATE_0_UPDATER (bits 5-10).
             */
            private static final InlineSupport.StateField STATE_0_CompareNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final InlinedConditionProfile INLINED_EMPTY_BOTH_EMPTY_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_CompareNode_UPDATER.subUpdater(3, 2)));
            private static final InlinedConditionProfile INLINED_NOT_COMPATIBLE_ENCODING_INDEX_GREATER_THAN_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_CompareNode_UPDATER.subUpdater(11, 2)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;

            /**
             * Both state words are compilation-final. Any change to them must happen in the
             * interpreter after invalidation, which is why execute transfers before it
             * specializes.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;

            @Node.Child private TruffleString.CompareBytesNode compareBytesNode;
            @Node.Child private TruffleString.ForceEncodingNode notCompatible_forceEncoding1Node_;
            @Node.Child private TruffleString.ForceEncodingNode notCompatible_forceEncoding2Node_;

            private CompareNodeGen(org.renvitia.language.RubyNode[] arguments) {
                // execute dereferences all three children, so a usable node needs at least three
                // entries. Entries past the third are ignored.
                this.argumentNodes0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argumentNodes1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.argumentNodes2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A fresh array is returned on every call, so callers cannot swap children through
                // it.
                return new RubyNode[]{
                    this.argumentNodes0_,
                    this.argumentNodes1_,
                    this.argumentNodes2_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_0_;
                // All three operands are evaluated left to right before any dispatch, so their
                // side effects happen even when the call ends in an exception.
                Object argumentValue0 = argumentNodes0_.execute(frameValue);
                Object argumentValue1 = argumentNodes1_.execute(frameValue);
                Object argumentValue2 = argumentNodes2_.execute(frameValue);
                // With no specialization bit set, the node has never run, and the call goes
                // straight to specialization.
                if ((state & 0b111) != 0 /* is-active empty || compatible || notCompatible */) {
                    if ((state & 0b11) != 0 /* is-active empty || compatible */ && argumentValue2 instanceof RubyEncoding) {
                        RubyEncoding encoding = (RubyEncoding) argumentValue2;
                        if ((state & 0b1) != 0 /* is-active empty(RubyNode, RubyNode, RubyEncoding, RubyStringLibrary, RubyStringLibrary, AbstractTruffleString, AbstractTruffleString) */) {
                            {
                                AbstractTruffleString aTString = INLINED_LIB_A.getTString(this, argumentValue0);
                                AbstractTruffleString bTString = INLINED_LIB_B.getTString(this, argumentValue1);
                                // This guard is the exact negation of the compatible guard below,
                                // so for any given pair of strings only one of the two encoding
                                // specializations can match.
                                if ((aTString.isEmpty() || bTString.isEmpty())) {
                                    return empty(argumentValue0, argumentValue1, encoding, INLINED_LIB_A, INLINED_LIB_B, aTString, bTString, INLINED_EMPTY_BOTH_EMPTY_);
                                }
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active compatible(RubyNode, RubyNode, RubyEncoding, RubyStringLibrary, RubyStringLibrary, AbstractTruffleString, AbstractTruffleString, InlinedConditionProfile, CompareBytesNode, InlinedConditionProfile, InlinedConditionProfile) */) {
                            TruffleString.CompareBytesNode compareCompareBytesNode__ = (this.compareBytesNode);
                            // compareBytesNode is shared by compatible and notCompatible. A null
                            // means it has not been published yet, so the call falls through to
                            // specialization rather than using it.
                            if (compareCompareBytesNode__ != null) {
                                AbstractTruffleString aTString1 = INLINED_LIB_A.getTString(this, argumentValue0);
                                // Active specializations are still guarded here. If a guard fails,
                                // execution falls through to specialization, which re-checks empty
                                // first.
                                if (!(aTString1.isEmpty())) {
                                    AbstractTruffleString bTString1 = INLINED_LIB_B.getTString(this, argumentValue1);
                                    if (!(bTString1.isEmpty())) {
                                        return compatible(argumentValue0, argumentValue1, encoding, INLINED_LIB_A, INLINED_LIB_B, aTString1, bTString1, INLINED_SAME_STRING_PROFILE, compareCompareBytesNode__, INLINED_EQUAL_PROFILE, INLINED_POSITIVE_PROFILE);
                                    }
                                }
                            }
                        }
                    }
                    // notCompatible is chosen only when the third argument is nil. A RubyEncoding
                    // never reaches it.
                    if ((state & 0b100) != 0 /* is-active notCompatible(RubyNode, RubyNode, Nil, RubyStringLibrary, RubyStringLibrary, InlinedConditionProfile, CompareBytesNode, ForceEncodingNode, ForceEncodingNode, InlinedConditionProfile, InlinedConditionProfile, InlinedConditionProfile) */ && org.renvitia.language.RubyTypes.isNil(argumentValue2)) {
                        Nil nil = org.renvitia.language.RubyTypes.asNil(argumentValue2);
                        TruffleString.CompareBytesNode compareCompareBytesNode_ = (this.compareBytesNode);
                        if (compareCompareBytesNode_ != null) {
                            TruffleString.ForceEncodingNode notCompatibleForceEncoding1Node_ = (this.notCompatible_forceEncoding1Node_);
                            if (notCompatibleForceEncoding1Node_ != null) {
                                TruffleString.ForceEncodingNode notCompatibleForceEncoding2Node_ = (this.notCompatible_forceEncoding2Node_);
                                if (notCompatibleForceEncoding2Node_ != null) {
                                    return notCompatible(argumentValue0, argumentValue1, nil, INLINED_LIB_A, INLINED_LIB_B, INLINED_SAME_STRING_PROFILE, compareCompareBytesNode_, notCompatibleForceEncoding1Node_, notCompatibleForceEncoding2Node_, INLINED_EQUAL_PROFILE, INLINED_POSITIVE_PROFILE, INLINED_NOT_COMPATIBLE_ENCODING_INDEX_GREATER_THAN_PROFILE_);
                                }
                            }
                        }
                    }
                }
                // Specializing rewrites compilation-final state, so compiled code must be
                // invalidated first and the slow path must run in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // executeAndSpecialize returns an int, which is boxed into the Object result.
                return executeAndSpecialize(argumentValue0, argumentValue1, argumentValue2);
            }

            /**
             * Checks run in a fixed order: empty before compatible, then nil. State bits are only
             * ever added here, so several specializations can be active at once. For example,
             * 0b101 means empty and notCompatible are both active.
             */
            private int executeAndSpecialize(Object argumentValue0, Object argumentValue1, Object argumentValue2) {
                int state = state_0_;
                {
                    if (argumentValue2 instanceof RubyEncoding) {
                        RubyEncoding encoding = (RubyEncoding) argumentValue2;
                        AbstractTruffleString aTString = null;
                        AbstractTruffleString bTString = null;
                        aTString = (INLINED_LIB_A.getTString(this, argumentValue0));
                        bTString = (INLINED_LIB_B.getTString(this, argumentValue1));
                        // Empty wins whenever either string is empty, regardless of the encoding.
                        // The compatible path is only ever entered with two non-empty strings.
                        if ((aTString.isEmpty() || bTString.isEmpty())) {
                            state = state | 0b1 /* add-active empty(RubyNode, RubyNode, RubyEncoding, RubyStringLibrary, RubyStringLibrary, AbstractTruffleString, AbstractTruffleString) */;
                            state_0_ = state;
                            return empty(argumentValue0, argumentValue1, encoding, INLINED_LIB_A, INLINED_LIB_B, aTString, bTString, INLINED_EMPTY_BOTH_EMPTY_);
                        }
                        AbstractTruffleString aTString1 = null;
                        AbstractTruffleString bTString1 = null;
                        aTString1 = (INLINED_LIB_A.getTString(this, argumentValue0));
                        if (!(aTString1.isEmpty())) {
                            bTString1 = (INLINED_LIB_B.getTString(this, argumentValue1));
                            if (!(bTString1.isEmpty())) {
                                TruffleString.CompareBytesNode compareBytesNodeShared = this.compareBytesNode;
                                TruffleString.CompareBytesNode compareCompareBytesNode_1;
                                if (compareBytesNodeShared != null) {
                                    compareCompareBytesNode_1 = compareBytesNodeShared;
                                } else {
                                    // insert adopts the new node as a child of this node. A null
                                    // result is rejected because null marks the shared field as
                                    // not yet initialized.
                                    compareCompareBytesNode_1 = this.insert((TruffleString.CompareBytesNode.create()));
                                    if (compareCompareBytesNode_1 == null) {
                                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                    }
                                }
                                // Another path may already have published the shared node. It is
                                // written only once, so both specializations keep using the same
                                // instance.
                                if (this.compareBytesNode == null) {
                                    // The fence makes the child's initialized fields visible
                                    // before the reference itself. Readers on the fast path load
                                    // the field without any lock.
                                    VarHandle.storeStoreFence();
                                    this.compareBytesNode = compareCompareBytesNode_1;
                                }
                                state = state | 0b10 /* add-active compatible(RubyNode, RubyNode, RubyEncoding, RubyStringLibrary, RubyStringLibrary, AbstractTruffleString, AbstractTruffleString, InlinedConditionProfile, CompareBytesNode, InlinedConditionProfile, InlinedConditionProfile) */;
                                state_0_ = state;
                                return compatible(argumentValue0, argumentValue1, encoding, INLINED_LIB_A, INLINED_LIB_B, aTString1, bTString1, INLINED_SAME_STRING_PROFILE, compareCompareBytesNode_1, INLINED_EQUAL_PROFILE, INLINED_POSITIVE_PROFILE);
                            }
                        }
                    }
                    // With a nil encoding argument, both strings are first forced to a common
                    // encoding by the two ForceEncodingNodes below before their bytes are
                    // compared.
                    if (org.renvitia.language.RubyTypes.isNil(argumentValue2)) {
                        Nil nil = org.renvitia.language.RubyTypes.asNil(argumentValue2);
                        TruffleString.CompareBytesNode compareBytesNodeShared = this.compareBytesNode;
                        TruffleString.CompareBytesNode compareCompareBytesNode_;
                        if (compareBytesNodeShared != null) {
                            compareCompareBytesNode_ = compareBytesNodeShared;
                        } else {
                            compareCompareBytesNode_ = this.insert((TruffleString.CompareBytesNode.create()));
                            if (compareCompareBytesNode_ == null) {
                                throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (this.compareBytesNode == null) {
                            VarHandle.storeStoreFence();
                            this.compareBytesNode = compareCompareBytesNode_;
                        }
                        // Each operand gets its own ForceEncodingNode, so each caches the state
                        // for its own string independently of the other.
                        TruffleString.ForceEncodingNode forceEncodingNode_ = (this.insert((TruffleString.ForceEncodingNode.create())));
                        Objects.requireNonNull(forceEncodingNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        // The store is fenced before publication for the same reason as the shared
                        // compare node.
                        VarHandle.storeStoreFence();
                        this.notCompatible_forceEncoding1Node_ = forceEncodingNode_;
                        TruffleString.ForceEncodingNode forceEncodingNode__ = (this.insert((TruffleString.ForceEncodingNode.create())));
                        Objects.requireNonNull(forceEncodingNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        VarHandle.storeStoreFence();
                        this.notCompatible_forceEncoding2Node_ = forceEncodingNode__;
                        // The state is written only after every cached node is stored. A reader
                        // that sees the bit set therefore finds non-null nodes, apart from the
                        // null checks kept on the fast path.
                        state = state | 0b100 /* add-active notCompatible(RubyNode, RubyNode, Nil, RubyStringLibrary, RubyStringLibrary, InlinedConditionProfile, CompareBytesNode, ForceEncodingNode, ForceEncodingNode, InlinedConditionProfile, InlinedConditionProfile, InlinedConditionProfile) */;
                        state_0_ = state;
                        return notCompatible(argumentValue0, argumentValue1, nil, INLINED_LIB_A, INLINED_LIB_B, INLINED_SAME_STRING_PROFILE, compareCompareBytesNode_, forceEncodingNode_, forceEncodingNode__, INLINED_EQUAL_PROFILE, INLINED_POSITIVE_PROFILE, INLINED_NOT_COMPATIBLE_ENCODING_INDEX_GREATER_THAN_PROFILE_);
                    }
                    // This is reached only when the third argument is neither a RubyEncoding nor
                    // nil. With a RubyEncoding, either empty or compatible always matches.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, new Object[] {argumentValue0, argumentValue1, argumentValue2});
                }
            }

        }

    }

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

    @GeneratedBy(StringPrimitiveNodes.StartWithNode.class)
    public static final class StartWithNodeFactory implements NodeFactory<StartWithNode> {
        /**
         * One shared factory instance, obtained through getInstance.
         */
        private static final StartWithNodeFactory START_WITH_NODE_FACTORY_INSTANCE = new StartWithNodeFactory();
        private StartWithNodeFactory() {
        }

        @Override
        public Class<StartWithNode> getNodeClass() {
            return StartWithNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class,RubyNode.class,RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StartWithNode createNode(Object... arguments) {
            // Exactly one argument is accepted: the child array or null.
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (!(arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create (((RubyNode[]) arguments[0]));
        }

        public static NodeFactory<StartWithNode> getInstance() {
            return START_WITH_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StartWithNode create(RubyNode[] argumentNodes) { return new StartWithNodeGen(argumentNodes); }

        @GeneratedBy(StartWithNode.class)
        public static final class StartWithNodeGen extends StartWithNode {

            /**
             * All specialization state for this node lives in the single int state_0_. This
             * updater lets the inlined helpers claim bit ranges inside it.
             */
            private static final StateField STATE_0_StartWithNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            /**
             * Bits 1 to 6 of state_0_ hold the inlined library state for the first string
             * argument. Bit 0 is kept for the startWithBytes active flag, so these ranges must not
             * overlap.
             */
            private static final RubyStringLibrary INLINED_STRINGS_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_0_StartWithNode_UPDATER.subUpdater(1, 6)));

            /**
             * Bits 7 to 12 hold the inlined library state for the suffix argument. The range
             * starts right after the one used by INLINED_STRINGS_.
             */
            private static final RubyStringLibrary INLINED_STRINGS_SUFFIX_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_0_StartWithNode_UPDATER.subUpdater(7, 6)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;
            /**
             * Bit 0 marks startWithBytes as active, and bits 1 to 12 belong to the two inlined
             * string libraries. Only the interpreter writes this field, so compiled code treats
             * its value as a constant.
             */
            @CompilationFinal @UnsafeAccessedField private int state_0_;

            @Node.Child private RegionEqualByteIndexNode regionEqualByteIndexNode_;

            private StartWithNodeGen(RubyNode[] argumentNodes) {
                // A null or short array leaves the missing children null rather than failing here.
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
                this.argumentNodes2_ = argumentNodes != null && 2 < argumentNodes.length ? argumentNodes[2] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A fresh array is returned on each call, so changing it does not replace the
                // node's children.
                return new RubyNode[] {argumentNodes0_,argumentNodes1_,argumentNodes2_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // The cached fast path needs both the active bit and a third argument that is a
                // RubyEncoding. Any other value falls through to specialization.
                if ((state_0 & 0b1) != 0 /* is-active startWithBytes */ && argumentNodes2Value_ instanceof RubyEncoding) {
                    RegionEqualByteIndexNode regionEqualByteIndexNode__ = this.regionEqualByteIndexNode_;
                    // The state is read before this child field. A thread can therefore see the
                    // bit set while the field is still unpublished, and the null check sends that
                    // case down the slow path instead of passing null on.
                    if (regionEqualByteIndexNode__ != null) {
                        return startWithBytes(argumentNodes0Value_, argumentNodes1Value_, (RubyEncoding) argumentNodes2Value_, regionEqualByteIndexNode__, INLINED_STRINGS_, INLINED_STRINGS_SUFFIX_);
                    }
                }
                // Leaving the fast path discards compiled code, because the specialization state
                // may change next.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // All three children were already executed above, so their values are passed on
                // rather than evaluated a second time.
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            private boolean executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value,
                            Object argumentNodes2Value) {
                int state_0 = this.state_0_;
                if (argumentNodes2Value instanceof RubyEncoding) {
                    RubyEncoding argumentNodes2Value_ = (RubyEncoding) argumentNodes2Value;
                    // The cached node is created once and inserted as a child. Later executions
                    // reuse it from the field.
                    RegionEqualByteIndexNode regionEqualByteIndexNode__ = this.insert(RegionEqualByteIndexNode.create());
                    // The factory method must never yield null, since a null field is read as "not
                    // yet specialized" on the fast path.
                    Objects.requireNonNull(regionEqualByteIndexNode__,"A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // The fence orders the construction of the inserted node before its
                    // publication in the field. Another thread that reads a non-null field then
                    // sees a fully built node.
                    VarHandle.storeStoreFence();
                    this.regionEqualByteIndexNode_ = regionEqualByteIndexNode__;
                    // The active bit is set only after the cached field is written, so the bit
                    // never precedes the node it guards.
                    state_0 = state_0 | 0b1 /* add-active startWithBytes */;
                    state_0_ = state_0;
                    return startWithBytes(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value_, regionEqualByteIndexNode__, INLINED_STRINGS_, INLINED_STRINGS_SUFFIX_);
                }
                // Only a RubyEncoding third argument has a specialization. Anything else,
                // including null, raises this exception carrying the already evaluated values.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }
        }
    }

    @GeneratedBy(StringPrimitiveNodes.EndWithNode.class)
    public static final class EndWithNodeFactory implements NodeFactory<EndWithNode> {
        private static final EndWithNodeFactory END_WITH_NODE_FACTORY_INSTANCE = new EndWithNodeFactory();
        private EndWithNodeFactory() {
        }

        @Override
        public Class<EndWithNode> getNodeClass() {
            return EndWithNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class,RubyNode.class,RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public EndWithNode createNode(Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (!(arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create (((RubyNode[]) arguments[0]));
        }

        public static NodeFactory<EndWithNode> getInstance() {
            return END_WITH_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static EndWithNode create(RubyNode[] argumentNodes) { return new EndWithNodeGen(argumentNodes); }

        @GeneratedBy(EndWithNode.class)
        public static final class EndWithNodeGen extends EndWithNode {

            private static final StateField STATE_0_EndWithNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            private static final RubyStringLibrary INLINED_STRINGS_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_0_EndWithNode_UPDATER.subUpdater(1, 6)));

            private static final RubyStringLibrary INLINED_STRINGS_SUFFIX_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_0_EndWithNode_UPDATER.subUpdater(7, 6)));

            /**
             * Bits 13 and 14 hold the character-head condition profile, directly after the suffix
             * library's range at bits 7 to 12. In this node state_0_ uses bits 0 to 14.
             */
            private static final InlinedConditionProfile INLINED_IS_CHARACTER_HEAD_PROFILE_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_EndWithNode_UPDATER.subUpdater(13, 2)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;
            /**
             * Bit 0 marks endWithBytes as active. The remaining used bits are split among the two
             * inlined string libraries and the condition profile.
             */
            @CompilationFinal @UnsafeAccessedField private int state_0_;

            @Node.Child private IsCharacterHeadNode isCharacterHeadNode_;
            @Node.Child private RegionEqualByteIndexNode regionEqualByteIndexNode_;

            private EndWithNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
                this.argumentNodes2_ = argumentNodes != null && 2 < argumentNodes.length ? argumentNodes[2] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[] {argumentNodes0_,argumentNodes1_,argumentNodes2_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // Both cached nodes must be published before the fast path is taken. Either one
                // being null means specialization had not finished when the state was read.
                if ((state_0 & 0b1) != 0 /* is-active endWithBytes */ && argumentNodes2Value_ instanceof RubyEncoding) {
                    IsCharacterHeadNode isCharacterHeadNode__ = this.isCharacterHeadNode_;
                    if (isCharacterHeadNode__ != null) {
                        RegionEqualByteIndexNode regionEqualByteIndexNode__ = this.regionEqualByteIndexNode_;
                        if (regionEqualByteIndexNode__ != null) {
                            return endWithBytes(argumentNodes0Value_, argumentNodes1Value_, (RubyEncoding) argumentNodes2Value_, isCharacterHeadNode__, regionEqualByteIndexNode__, INLINED_STRINGS_, INLINED_STRINGS_SUFFIX_, INLINED_IS_CHARACTER_HEAD_PROFILE_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            private boolean executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value,
                            Object argumentNodes2Value) {
                int state_0 = this.state_0_;
                if (argumentNodes2Value instanceof RubyEncoding) {
                    RubyEncoding argumentNodes2Value_ = (RubyEncoding) argumentNodes2Value;
                    // The character-head node is inserted and published before the region node.
                    // The active bit is set only after both fields are stored.
                    IsCharacterHeadNode isCharacterHeadNode__ = this.insert(IsCharacterHeadNodeGen.create());
                    Objects.requireNonNull(isCharacterHeadNode__,"A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.isCharacterHeadNode_ = isCharacterHeadNode__;
                    RegionEqualByteIndexNode regionEqualByteIndexNode__ = this.insert(RegionEqualByteIndexNode.create());
                    Objects.requireNonNull(regionEqualByteIndexNode__,"A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // Same ordering as above: the region node must be fully built before any
                    // thread can observe it in the field.
                    VarHandle.storeStoreFence();
                    this.regionEqualByteIndexNode_ = regionEqualByteIndexNode__;
                    state_0 = state_0 | 0b1 /* add-active endWithBytes */;
                    state_0_ = state_0;
                    return endWithBytes(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value_, isCharacterHeadNode__, regionEqualByteIndexNode__, INLINED_STRINGS_, INLINED_STRINGS_SUFFIX_, INLINED_IS_CHARACTER_HEAD_PROFILE_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }
        }
    }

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

    @GeneratedBy(StringPrimitiveNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<StringPrimitiveNodes.InitializeNode> {

        /**
         * One shared stateless factory instance; nodes are created through create or createNode.
         */
        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        private InitializeNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.InitializeNode> getNodeClass() {
            return StringPrimitiveNodes.InitializeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three child nodes: receiver, source and encoding, evaluated in this order.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.InitializeNode createNode(Object... arguments) {
            // A single null argument is accepted and passed on as a null child array.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringPrimitiveNodes.InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.InitializeNode create(RubyNode[] argumentNodes) {
            return new InitializeNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends StringPrimitiveNodes.InitializeNode {

            private static final InlineSupport.StateField STATE_1_InitializeNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            /**
             * Inlined nodes keep their state in slices of the int fields instead of child nodes;
             * subUpdater(0, 6) claims bits 0-5 of state_1_.
             */
            private static final RubyStringLibrary INLINED_INITIALIZE0_STRINGS_FROM_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_1_InitializeNode_UPDATER.subUpdater(0, 6)));
            private static final InlineSupport.StateField STATE_0_InitializeNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * subUpdater(4, 6) claims bits 4-9 of state_0_, just above the four specialization
             * bits.
             */
            private static final RubyStringLibrary INLINED_INITIALIZE1_STRING_LIBRARY_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_InitializeNode_UPDATER.subUpdater(4, 6)));
            /**
             * Takes bits 10-12 of state_0_ plus one child reference field; widening any slice here
             * means moving the others so they do not overlap.
             */
            private static final ToStrNode INLINED_INITIALIZE1_TO_STR_NODE_ = ToStrNodeGen.inline(InlineSupport.InlineTarget.create(ToStrNode.class, STATE_0_InitializeNode_UPDATER.subUpdater(10, 3), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "initialize1_toStrNode__field1_", Node.class)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;

            /**
             * Bit layout of state_0_: bit 0 initializeJavaString, bit 1
             * initializeJavaStringNoEncoding, bit 2 initialize with a Ruby string source, bit 3
             * initialize through ToStrNode. Bits 4-9 belong to the inlined string library and bits
             * 10-12 to the inlined ToStrNode, so specialization bits must stay below bit 4.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            /**
             * Bits 0-5 hold the inlined library state for the Ruby-string source case, kept apart
             * from state_0_ so the two inlined libraries never share bits.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;

            @Node.Child private TruffleString.FromJavaStringNode initializeJavaString_fromJavaStringNode_;
            @Node.Child @InlineSupport.UnsafeAccessedField private Node initialize1_toStrNode__field1_;

            private InitializeNodeGen(RubyNode[] argumentNodes) {
                // A null or short array leaves the missing children null rather than failing here.
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
                this.argumentNodes2_ = argumentNodes != null && 2 < argumentNodes.length ? argumentNodes[2] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // Returns a fresh array each call, so changing it does not replace children.
                return new RubyNode[] {argumentNodes0_, argumentNodes1_, argumentNodes2_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                // All three arguments are evaluated in order before any guard is checked, so their
                // side effects happen even when the call falls back to specialization.
                Object argumentNodes0Value_ = argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = argumentNodes2_.execute(frameValue);
                // The mask 0b1111 covers all four specializations; every one of them needs a
                // RubyString receiver.
                if ((state_0 & 0b1111) != 0 && argumentNodes0Value_ instanceof RubyString) {
                    RubyString argumentNodes0Value__ = (RubyString) argumentNodes0Value_;
                    if ((state_0 & 0b11) != 0) {
                        if (argumentNodes1Value_ instanceof String) {
                            String argumentNodes1Value__ = (String) argumentNodes1Value_;
                            if ((state_0 & 0b1) != 0 && argumentNodes2Value_ instanceof RubyEncoding) {
                                RubyEncoding argumentNodes2Value__ = (RubyEncoding) argumentNodes2Value_;
                                TruffleString.FromJavaStringNode fromJavaStringNode__ = this.initializeJavaString_fromJavaStringNode_;
                                // A set bit with a still-null field can only be seen during
                                // publication; it skips to the next candidate rather than passing
                                // null.
                                if (fromJavaStringNode__ != null) {
                                    return initializeJavaString(argumentNodes0Value__, argumentNodes1Value__, argumentNodes2Value__, fromJavaStringNode__);
                                }
                            }
                            // No cached node is needed here, so only the state bit is tested.
                            if ((state_0 & 0b10) != 0 && RubyTypes.isNil(argumentNodes2Value_)) {
                                Nil argumentNodes2Value__1 = RubyTypes.asNil(argumentNodes2Value_);
                                return initializeJavaStringNoEncoding(argumentNodes0Value__, argumentNodes1Value__, argumentNodes2Value__1);
                            }
                        }
                    }
                    if ((state_0 & 0b1100) != 0) {
                        if ((state_0 & 0b100) != 0 && INLINED_INITIALIZE0_STRINGS_FROM_.isRubyString(this, argumentNodes1Value_)) {
                            return initialize(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value_, INLINED_INITIALIZE0_STRINGS_FROM_);
                        }
                        // This guard excludes both Ruby strings and Java strings, so it never
                        // overlaps the three earlier specializations and only reaches ToStrNode
                        // for other objects.
                        if ((state_0 & 0b1000) != 0 && RubyGuards.isNotRubyString(argumentNodes1Value_) && !RubyGuards.isString(argumentNodes1Value_)) {
                            Node node__ = this;
                            return StringPrimitiveNodes.InitializeNode.initialize(frameValue, argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value_, INLINED_INITIALIZE1_STRING_LIBRARY_, INLINED_INITIALIZE1_TO_STR_NODE_, node__);
                        }
                    }
                }
                // Any unmatched combination invalidates compiled code before the state is changed,
                // so compiled code never runs with state it was compiled without.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            private RubyString executeAndSpecialize(VirtualFrame frameValue, Object argumentNodes0Value,
                            Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0 = state_0_;
                // Checks run in the same order as in execute, so a given argument set activates
                // the same specialization in both paths.
                if (argumentNodes0Value instanceof RubyString) {
                    RubyString argumentNodes0Value_ = (RubyString) argumentNodes0Value;
                    if (argumentNodes1Value instanceof String) {
                        String argumentNodes1Value_ = (String) argumentNodes1Value;
                        // An encoding takes priority; nil falls to the no-encoding variant, and
                        // any other third argument is left to the later guards.
                        if (argumentNodes2Value instanceof RubyEncoding) {
                            RubyEncoding argumentNodes2Value_ = (RubyEncoding) argumentNodes2Value;
                            TruffleString.FromJavaStringNode fromJavaStringNode__ = this.insert((TruffleString.FromJavaStringNode.create()));
                            Objects.requireNonNull(fromJavaStringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            // The fence makes the fully built child visible before the field that
                            // publishes it, so a thread reading a non-null field never sees a
                            // half-initialized node.
                            VarHandle.storeStoreFence();
                            this.initializeJavaString_fromJavaStringNode_ = fromJavaStringNode__;
                            // The state bit is set only after the cached node is stored, and the
                            // fast path still tests the field for null, so a race between the two
                            // writes falls back to specialization.
                            state_0 = state_0 | 0b1;
                            state_0_ = state_0;
                            return initializeJavaString(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, fromJavaStringNode__);
                        } else if (RubyTypes.isNil(argumentNodes2Value)) {
                            Nil argumentNodes2Value_1 = RubyTypes.asNil(argumentNodes2Value);
                            state_0 = state_0 | 0b10;
                            state_0_ = state_0;
                            return initializeJavaStringNoEncoding(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_1);
                        }
                    }
                    // If the specialization is already active and its guard passes, it is reused
                    // instead of being added a second time.
                    boolean Initialize0_duplicateFound_ = false;
                    if ((state_0 & 0b100) != 0 && INLINED_INITIALIZE0_STRINGS_FROM_.isRubyString(this, argumentNodes1Value)) {
                        Initialize0_duplicateFound_ = true;
                    }
                    // The guard is evaluated again before the bit is set, so a non-matching source
                    // never activates this specialization.
                    if (!Initialize0_duplicateFound_ && INLINED_INITIALIZE0_STRINGS_FROM_.isRubyString(this, argumentNodes1Value)) {
                        if ((state_0 & 0b100) == 0) {
                            state_0 = state_0 | 0b100;
                            state_0_ = state_0;
                            Initialize0_duplicateFound_ = true;
                        }
                    }
                    if (Initialize0_duplicateFound_) {
                        return initialize(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value, INLINED_INITIALIZE0_STRINGS_FROM_);
                    }
                    Node node__ = null;
                    // When the source is a Java string with an unusable third argument, neither
                    // this guard nor the library guard can pass, so control reaches the throw.
                    if (RubyGuards.isNotRubyString(argumentNodes1Value) && !RubyGuards.isString(argumentNodes1Value)) {
                        node__ = this;
                        state_0 = state_0 | 0b1000;
                        state_0_ = state_0;
                        return StringPrimitiveNodes.InitializeNode.initialize(frameValue, argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value, INLINED_INITIALIZE1_STRING_LIBRARY_, INLINED_INITIALIZE1_TO_STR_NODE_, node__);
                    }
                }
                // Reached only for a non-RubyString receiver or an argument mix that no guard
                // accepts.
                throw new UnsupportedSpecializationException(this, new Node[] {argumentNodes0_, argumentNodes1_, argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

        }

    }

    @GeneratedBy(StringPrimitiveNodes.GetCodeRangeAsIntNode.class)
    public static final class GetCodeRangeAsIntNodeFactory implements NodeFactory<StringPrimitiveNodes.GetCodeRangeAsIntNode> {

        private static final GetCodeRangeAsIntNodeFactory GET_CODE_RANGE_AS_INT_NODE_FACTORY_INSTANCE = new GetCodeRangeAsIntNodeFactory();

        private GetCodeRangeAsIntNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.GetCodeRangeAsIntNode> getNodeClass() {
            return StringPrimitiveNodes.GetCodeRangeAsIntNode.class;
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
        public StringPrimitiveNodes.GetCodeRangeAsIntNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringPrimitiveNodes.GetCodeRangeAsIntNode> getInstance() {
            return GET_CODE_RANGE_AS_INT_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.GetCodeRangeAsIntNode create(RubyNode[] argumentNodes) {
            return new GetCodeRangeAsIntNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.GetCodeRangeAsIntNode.class)
        public static final class GetCodeRangeAsIntNodeGen extends StringPrimitiveNodes.GetCodeRangeAsIntNode {

            private static final InlineSupport.StateField STATE_0_GetCodeRangeAsIntNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * subUpdater(1, 6) places the library's state in bits 1-6, above the single
             * specialization bit 0.
             */
            private static final RubyStringLibrary INLINED_STRINGS_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_GetCodeRangeAsIntNode_UPDATER.subUpdater(1, 6)));

            @Node.Child private RubyNode argumentNodes0_;

            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

            @Node.Child private TruffleString.GetByteCodeRangeNode codeRangeNode_;

            private GetCodeRangeAsIntNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[] {argumentNodes0_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = argumentNodes0_.execute(frameValue);
                // There is only one specialization, and it has no type guard, so the bit and a
                // non-null cached node are the whole fast-path test.
                if ((state_0 & 0b1) != 0) {
                    TruffleString.GetByteCodeRangeNode codeRangeNode__ = this.codeRangeNode_;
                    if (codeRangeNode__ != null) {
                        return getCodeRange(argumentNodes0Value_, INLINED_STRINGS_, codeRangeNode__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_);
            }

            /**
             * With no guard to fail, this always activates the one specialization and never throws
             * an unsupported-specialization error.
             */
            private int executeAndSpecialize(Object argumentNodes0Value) {
                int state_0 = state_0_;
                TruffleString.GetByteCodeRangeNode codeRangeNode__ = this.insert((TruffleString.GetByteCodeRangeNode.create()));
                Objects.requireNonNull(codeRangeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Publishes the new GetByteCodeRangeNode only after it is fully inserted; the bit
                // is set afterwards for the same reason as above.
                VarHandle.storeStoreFence();
                this.codeRangeNode_ = codeRangeNode__;
                state_0 = state_0 | 0b1;
                state_0_ = state_0;
                return getCodeRange(argumentNodes0Value, INLINED_STRINGS_, codeRangeNode__);
            }

        }

    }

    @GeneratedBy(StringPrimitiveNodes.StringReplaceNode.class)
    public static final class StringReplaceNodeFactory implements NodeFactory<StringPrimitiveNodes.StringReplaceNode> {

        private static final StringReplaceNodeFactory STRING_REPLACE_NODE_FACTORY_INSTANCE = new StringReplaceNodeFactory();

        private StringReplaceNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringReplaceNode> getNodeClass() {
            return StringPrimitiveNodes.StringReplaceNode.class;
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
        public StringPrimitiveNodes.StringReplaceNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringPrimitiveNodes.StringReplaceNode> getInstance() {
            return STRING_REPLACE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringReplaceNode create(RubyNode[] argumentNodes) {
            return new StringReplaceNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.StringReplaceNode.class)
        public static final class StringReplaceNodeGen extends StringPrimitiveNodes.StringReplaceNode {

            private static final InlineSupport.StateField STATE_0_StringReplaceNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Bit 0 is the specialization; the inlined ToStrNode uses bits 1-3, and ReplaceNode
             * uses bits 4-18, fifteen bits, so the int has room left above bit 18.
             */
            private static final ToStrNode INLINED_TO_STR_NODE_ = ToStrNodeGen.inline(InlineSupport.InlineTarget.create(ToStrNode.class, STATE_0_StringReplaceNode_UPDATER.subUpdater(1, 3), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "toStrNode__field1_", Node.class)));
            private static final StringPrimitiveNodes.ReplaceNode INLINED_REPLACE_NODE_ = ReplaceNodeGen.inline(InlineSupport.InlineTarget.create(StringPrimitiveNodes.ReplaceNode.class, STATE_0_StringReplaceNode_UPDATER.subUpdater(4, 15), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "replaceNode__field1_", Node.class)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;

            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

            @Node.Child @InlineSupport.UnsafeAccessedField private Node toStrNode__field1_;
            @Node.Child @InlineSupport.UnsafeAccessedField private Node replaceNode__field1_;

            private StringReplaceNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[] {argumentNodes0_, argumentNodes1_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = argumentNodes1_.execute(frameValue);
                // Only the receiver is checked; the second argument is left for ToStrNode to
                // convert.
                if ((state_0 & 0b1) != 0 && argumentNodes0Value_ instanceof RubyString) {
                    RubyString argumentNodes0Value__ = (RubyString) argumentNodes0Value_;
                    return replaceNode(argumentNodes0Value__, argumentNodes1Value_, INLINED_TO_STR_NODE_, INLINED_REPLACE_NODE_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyString) {
                    RubyString argumentNodes0Value_ = (RubyString) argumentNodes0Value;
                    // No cached child is created, so setting the bit is the only specialization
                    // step and needs no fence.
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    return replaceNode(argumentNodes0Value_, argumentNodes1Value, INLINED_TO_STR_NODE_, INLINED_REPLACE_NODE_);
                }
                // Thrown when the receiver is not a RubyString, whatever the second argument is.
                throw new UnsupportedSpecializationException(this, new Node[] {argumentNodes0_, argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

        }

    }

    @GeneratedBy(StringPrimitiveNodes.ReplaceNode.class)
    public static final class ReplaceNodeGen {

        @NeverDefault
        public static StringPrimitiveNodes.ReplaceNode inline(@InlineSupport.RequiredField(value = InlineSupport.StateField.class, bits = 15) @InlineSupport.RequiredField(value = InlineSupport.ReferenceField.class, type = Node.class) InlineSupport.InlineTarget inlineTarget) {
            return new Inlined(inlineTarget);
        }

        @GeneratedBy(StringPrimitiveNodes.ReplaceNode.class)
        @DenyReplace
        private static final class Inlined extends StringPrimitiveNodes.ReplaceNode implements UnadoptableNode {

            private final InlineSupport.StateField state_0_;
            private final RubyStringLibrary replace0_libOther_;
            private final InlineSupport.ReferenceField<TruffleString.AsTruffleStringNode> replace0_asTruffleStringNode_;
            private final RubyStringLibrary replace1_libOther_;

            private Inlined(InlineSupport.InlineTarget inlineTarget) {
                super();
                assert inlineTarget.getTargetClass().isAssignableFrom(StringPrimitiveNodes.ReplaceNode.class);
                // The 15 state bits split into bits 0-2 for the three specialization flags, bits
                // 3-8 for replace0_libOther_ and bits 9-14 for replace1_libOther_ (3 + 6 + 6 =
                // 15). This matches the bits = 15 that inline() requires.
                this.state_0_ = inlineTarget.getState(0, 15);
                this.replace0_asTruffleStringNode_ = inlineTarget.getReference(1, TruffleString.AsTruffleStringNode.class);
                // Each RubyStringLibrary keeps its own cache state in a disjoint 6-bit slice of
                // state_0_, so the two libraries never overwrite each other's bits.
                this.replace0_libOther_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{this.state_0_.subUpdater(3, 6)}));
                this.replace1_libOther_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{this.state_0_.subUpdater(9, 6)}));
            }

            @Override
            public RubyString execute(Node node, RubyString self, Object other) {
                int state_0 = state_0_.get(node);
                // When no specialization bit is set, as on the first call, every check is skipped
                // and control goes straight to specialization.
                if ((state_0 & 0b111) != 0 /* is-active any specialization */) {
                    if ((state_0 & 0b11) != 0 /* is-active replaceStringIsSameAsOther(RubyString, RubyString) || replace(Node, RubyString, RubyString, RubyStringLibrary, AsTruffleStringNode) */ && other instanceof RubyString) {
                        RubyString other1 = (RubyString) other;
                        // Identity is checked again on every call because the self == other guard
                        // depends on the arguments, not on cached state.
                        if ((state_0 & 0b1) != 0 /* is-active replaceStringIsSameAsOther(RubyString, RubyString) */ && (self == other1)) {
                            return replaceStringIsSameAsOther(self, other1);
                        }
                        {
                            TruffleString.AsTruffleStringNode asTruffleStringNode__ = (TruffleString.AsTruffleStringNode) this.replace0_asTruffleStringNode_.get(node);
                            // The null check covers a reader that sees bit 0b10 before the cached
                            // node is visible. In that case it falls through to the specialize
                            // path.
                            if ((state_0 & 0b10) != 0 /* is-active replace(Node, RubyString, RubyString, RubyStringLibrary, AsTruffleStringNode) */ && asTruffleStringNode__ != null) {
                                // If the same string is passed while only bit 0b10 is active,
                                // execution falls through to executeAndSpecialize, which then
                                // enables the same-object case.
                                if (self != other1) {
                                    assert InlineSupport.validate(node, state_0_);
                                    {
                                        RubyStringLibrary libOther__ = this.replace0_libOther_;
                                        return replace(node, self, other1, libOther__, asTruffleStringNode__);
                                    }
                                }
                            }
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-active replace(Node, RubyString, ImmutableRubyString, RubyStringLibrary) */ && other instanceof ImmutableRubyString) {
                        ImmutableRubyString other2 = (ImmutableRubyString) other;
                        {
                            RubyStringLibrary libOther__ = this.replace1_libOther_;
                            assert InlineSupport.validate(node, state_0_);
                            return replace(node, self, other2, libOther__);
                        }
                    }
                }
                // Invalidates compiled code before the state changes, so compiled code never runs
                // with a stale specialization set.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(node, self, other);
            }

            private RubyString executeAndSpecialize(Node node, RubyString self, Object other) {
                int state_0 = state_0_.get(node);
                if (other instanceof RubyString) {
                    RubyString other1 = (RubyString) other;
                    if ((self == other1)) {
                        this.state_0_.set(node, state_0 = state_0 | 0b1 /* add-active replaceStringIsSameAsOther(RubyString, RubyString) */);
                        return replaceStringIsSameAsOther(self, other1);
                    }
                    if ((self != other1)) {
                        // Inlined is unadoptable, so the new child is inserted under the passed
                        // node, which owns the inlined fields.
                        TruffleString.AsTruffleStringNode asTruffleStringNode__ = (TruffleString.AsTruffleStringNode) node.insert((TruffleString.AsTruffleStringNode.create()));
                        Objects.requireNonNull(asTruffleStringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        // Publishes the fully built child before the reference and the state bit
                        // are written. Concurrent fast-path readers then never see the bit with an
                        // unusable node.
                        VarHandle.storeStoreFence();
                        this.replace0_asTruffleStringNode_.set(node, asTruffleStringNode__);
                        this.state_0_.set(node, state_0 = state_0 | 0b10 /* add-active replace(Node, RubyString, RubyString, RubyStringLibrary, AsTruffleStringNode) */);
                        {
                            RubyStringLibrary libOther__ = this.replace0_libOther_;
                            assert InlineSupport.validate(node, state_0_);
                            return replace(node, self, other1, libOther__, asTruffleStringNode__);
                        }
                    }
                }
                if (other instanceof ImmutableRubyString) {
                    ImmutableRubyString other2 = (ImmutableRubyString) other;
                    this.state_0_.set(node, state_0 = state_0 | 0b100 /* add-active replace(Node, RubyString, ImmutableRubyString, RubyStringLibrary) */);
                    {
                        RubyStringLibrary libOther__ = this.replace1_libOther_;
                        assert InlineSupport.validate(node, state_0_);
                        return replace(node, self, other2, libOther__);
                    }
                }
                // This is reached only when other is neither a RubyString nor an
                // ImmutableRubyString. No child nodes are reported because the inlined form has
                // none.
                throw new UnsupportedSpecializationException(this, null, node, self, other);
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.ScrubNode.class)
    public static final class ScrubNodeFactory implements NodeFactory<StringPrimitiveNodes.ScrubNode> {

        private static final ScrubNodeFactory SCRUB_NODE_FACTORY_INSTANCE = new ScrubNodeFactory();

        private ScrubNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.ScrubNode> getNodeClass() {
            return StringPrimitiveNodes.ScrubNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                    List.of(
                            RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.ScrubNode createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode[]. Any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * @return the singleton instance of this factory
         */
        public static NodeFactory<StringPrimitiveNodes.ScrubNode> getInstance() {
            return SCRUB_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.ScrubNode create(RubyNode[] argumentNodes) {
            return new ScrubNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.ScrubNode.class)
        public static final class ScrubNodeGen extends StringPrimitiveNodes.ScrubNode {

            /**
             * The string must name the int field declared below. It is resolved through this
             * class's lookup, so renaming the field breaks initialization.
             */
            private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final InlineSupport.StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            /**
             * One static library instance is shared by all ScrubNodeGen nodes. Its cache state
             * lives per node in bits 0-5 of state_1_, read through the node passed as this.
             */
            private static final RubyStringLibrary INLINED_STRINGS = RubyStringLibrary.inline(
                            InlineSupport.InlineTarget.create(RubyStringLibrary.class,
                                            ScrubNodeGen.STATE_1_UPDATER.subUpdater(0, 6)));

            /**
             * The block-call node uses bits 2-3 of state_0_, just above the two specialization
             * bits 0 and 1, plus the two child fields declared below.
             */
            private static final CallBlockNode INLINED_YIELD_NODE = CallBlockNodeGen.inline(InlineSupport.InlineTarget.create(CallBlockNode.class,
                            ScrubNodeGen.STATE_0_UPDATER.subUpdater(2, 2),
                            InlineSupport.ReferenceField.create(MethodHandles.lookup(), "yieldNode_field1_", Node.class),
                            InlineSupport.ReferenceField.create(MethodHandles.lookup(), "yieldNode_field2_", Node.class)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;

            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;

            @Node.Child @InlineSupport.UnsafeAccessedField private Node yieldNode_field1_;

            @Node.Child @InlineSupport.UnsafeAccessedField private Node yieldNode_field2_;

            @Node.Child private TruffleString.ByteLengthOfCodePointNode scrubAsciiCompat_byteLengthOfCodePointNode_;

            @Node.Child private TruffleString.ByteLengthOfCodePointNode scrubAsciiIncompatible_byteLengthOfCodePointNode_;

            private ScrubNodeGen(RubyNode[] argumentNodes) {
                // A null or shorter array leaves the missing children null.
                this.argumentNodes0_ = argumentNodes == null || argumentNodes.length <= 0 ? null : argumentNodes[0];
                this.argumentNodes1_ = argumentNodes == null || argumentNodes.length <= 1 ? null : argumentNodes[1];
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // Returns a new array on each call, so changing it does not replace the children.
                return new RubyNode[] {this.argumentNodes0_, this.argumentNodes1_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_0_;
                // Both children are always executed exactly once per call, before any guard. The
                // values are then handed to executeAndSpecialize rather than evaluated again.
                Object arg0Value_ = this.argumentNodes0_.execute(frameValue);
                Object arg1Value_ = this.argumentNodes1_.execute(frameValue);
                // The block must be a RubyProc for either specialization. Any other value falls
                // through to specialization, which throws.
                if ((state_0 & 0b11) != 0 /* is-active scrubAsciiCompat(...) || scrubAsciiIncompatible(...) */ && arg1Value_ instanceof RubyProc) {
                    RubyProc blockValue_ = (RubyProc) arg1Value_;
                    if ((state_0 & 0b1) != 0 /* is-active scrubAsciiCompat(Object, RubyProc, RubyStringLibrary, ByteLengthOfCodePointNode, AbstractTruffleString, RubyEncoding, CallBlockNode) */) {
                        {
                            TruffleString.ByteLengthOfCodePointNode scrubAsciiCompat__byteLengthOfCodePointNode = (this.scrubAsciiCompat_byteLengthOfCodePointNode_);
                            if (scrubAsciiCompat__byteLengthOfCodePointNode != null) {
                                AbstractTruffleString scrubAsciiCompat_tstring = INLINED_STRINGS.getTString(this, arg0Value_);
                                RubyEncoding scrubAsciiCompat_enc = INLINED_STRINGS.getEncoding(this, arg0Value_);
                                // The code range is tested on every call. A string whose code
                                // range is not broken matches neither specialization and ends in
                                // UnsupportedSpecializationException, so callers must pass only
                                // broken strings.
                                if (StringGuards.isBrokenCodeRange(scrubAsciiCompat_tstring, scrubAsciiCompat_enc, this.codeRangeNode)) {
                                    // ASCII compatibility splits the broken strings between the
                                    // two specializations. For a given encoding, exactly one of
                                    // them applies.
                                    if (StringGuards.isAsciiCompatible(scrubAsciiCompat_enc)) {
                                        return this.scrubAsciiCompat(arg0Value_, blockValue_, INLINED_STRINGS, scrubAsciiCompat__byteLengthOfCodePointNode, scrubAsciiCompat_tstring, scrubAsciiCompat_enc, INLINED_YIELD_NODE);
                                    }
                                }
                            }
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* is-active scrubAsciiIncompatible(Object, RubyProc, RubyStringLibrary, ByteLengthOfCodePointNode, AbstractTruffleString, RubyEncoding, CallBlockNode) */) {
                        {
                            TruffleString.ByteLengthOfCodePointNode scrubAsciiIncompatible__byteLengthOfCodePointNode = (this.scrubAsciiIncompatible_byteLengthOfCodePointNode_);
                            if (scrubAsciiIncompatible__byteLengthOfCodePointNode != null) {
                                AbstractTruffleString scrubAsciiIncompatible_tstring = INLINED_STRINGS.getTString(this, arg0Value_);
                                RubyEncoding scrubAsciiIncompatible_enc = INLINED_STRINGS.getEncoding(this, arg0Value_);
                                if (StringGuards.isBrokenCodeRange(scrubAsciiIncompatible_tstring, scrubAsciiIncompatible_enc, this.codeRangeNode)) {
                                    // This is the complement of the scrubAsciiCompat encoding
                                    // guard.
                                    if (!(StringGuards.isAsciiCompatible(scrubAsciiIncompatible_enc))) {
                                        return this.scrubAsciiIncompatible(arg0Value_, blockValue_, INLINED_STRINGS, scrubAsciiIncompatible__byteLengthOfCodePointNode, scrubAsciiIncompatible_tstring, scrubAsciiIncompatible_enc, INLINED_YIELD_NODE);
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when the state bits, block type, code range or encoding guard do not
                // match the active specializations.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value_, arg1Value_);
            }

            private RubyString executeAndSpecialize(Object arg0Value, Object arg1Value) {
                int state_0 = this.state_0_;
                if (arg1Value instanceof RubyProc) {
                    RubyProc block = (RubyProc) arg1Value;
                    // The string and encoding are fetched separately for each candidate
                    // specialization, mirroring the order of the fast path.
                    RubyEncoding scrubAsciiCompat_enc = null;
                    AbstractTruffleString scrubAsciiCompat_tstring = null;
                    {
                        scrubAsciiCompat_tstring = INLINED_STRINGS.getTString(this, arg0Value);
                        scrubAsciiCompat_enc = INLINED_STRINGS.getEncoding(this, arg0Value);
                    }
                    if (StringGuards.isBrokenCodeRange(scrubAsciiCompat_tstring, scrubAsciiCompat_enc, this.codeRangeNode)) {
                        if (StringGuards.isAsciiCompatible(scrubAsciiCompat_enc)) {
                            // A fresh ByteLengthOfCodePointNode is inserted as a child of this
                            // node and cached for later calls.
                            TruffleString.ByteLengthOfCodePointNode scrubAsciiCompat_byteLengthOfCodePointNode_ = (TruffleString.ByteLengthOfCodePointNode) this.insert((TruffleString.ByteLengthOfCodePointNode.create()));
                            Objects.requireNonNull(scrubAsciiCompat_byteLengthOfCodePointNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            // The fence makes the inserted child visible before the state bit set
                            // below, matching the null check on the fast path.
                            VarHandle.storeStoreFence();
                            this.scrubAsciiCompat_byteLengthOfCodePointNode_ = scrubAsciiCompat_byteLengthOfCodePointNode_;
                            state_0 = state_0 | 0b1 /* add-active scrubAsciiCompat(Object, RubyProc, RubyStringLibrary, ByteLengthOfCodePointNode, AbstractTruffleString, RubyEncoding, CallBlockNode) */;
                            // State is written after the cached node, so a set bit 0b1 implies the
                            // field was already assigned.
                            this.state_0_ = state_0;
                            return this.scrubAsciiCompat(arg0Value, block, INLINED_STRINGS, scrubAsciiCompat_byteLengthOfCodePointNode_, scrubAsciiCompat_tstring, scrubAsciiCompat_enc, INLINED_YIELD_NODE);
                        }
                    }
                    RubyEncoding scrubAsciiIncompatible_enc = null;
                    AbstractTruffleString scrubAsciiIncompatible_tstring = null;
                    {
                        scrubAsciiIncompatible_tstring = INLINED_STRINGS.getTString(this, arg0Value);
                        scrubAsciiIncompatible_enc = INLINED_STRINGS.getEncoding(this, arg0Value);
                    }
                    if (StringGuards.isBrokenCodeRange(scrubAsciiIncompatible_tstring, scrubAsciiIncompatible_enc, this.codeRangeNode)) {
                        if (!(StringGuards.isAsciiCompatible(scrubAsciiIncompatible_enc))) {
                            TruffleString.ByteLengthOfCodePointNode scrubAsciiIncompatible_byteLengthOfCodePointNode_ = (TruffleString.ByteLengthOfCodePointNode) this.insert((TruffleString.ByteLengthOfCodePointNode.create()));
                            Objects.requireNonNull(scrubAsciiIncompatible_byteLengthOfCodePointNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            VarHandle.storeStoreFence();
                            this.scrubAsciiIncompatible_byteLengthOfCodePointNode_ = scrubAsciiIncompatible_byteLengthOfCodePointNode_;
                            // Bit 0b10 can be set alongside 0b1, because different strings may hit
                            // both encodings over time.
                            state_0 = state_0 | 0b10 /* add-active scrubAsciiIncompatible(Object, RubyProc, RubyStringLibrary, ByteLengthOfCodePointNode, AbstractTruffleString, RubyEncoding, CallBlockNode) */;
                            this.state_0_ = state_0;
                            return this.scrubAsciiIncompatible(arg0Value, block, INLINED_STRINGS, scrubAsciiIncompatible_byteLengthOfCodePointNode_, scrubAsciiIncompatible_tstring, scrubAsciiIncompatible_enc, INLINED_YIELD_NODE);
                        }
                    }
                }
                // Reports both child nodes together with the values they produced.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, arg0Value, arg1Value);
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.StringSwapcaseBangPrimitiveNode.class)
    public static final class StringSwapcaseBangPrimitiveNodeFactory implements NodeFactory<StringSwapcaseBangPrimitiveNode> {


        private StringSwapcaseBangPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringSwapcaseBangPrimitiveNode> getNodeClass() {
            return StringSwapcaseBangPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node runs two child nodes: the string receiver and an integer argument used by
            // the case-mapping guards.
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Exactly one construction form exists: a single RubyNode[] holding the argument
            // nodes.
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringSwapcaseBangPrimitiveNode createNode(Object... arguments) {
            // A null array is accepted and passed through to create. Any other shape, including
            // extra arguments, is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * One shared factory instance serves all callers; the factory keeps no per-node state.
         */
        public static NodeFactory<StringSwapcaseBangPrimitiveNode> getInstance() {
            return STRING_SWAPCASE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringSwapcaseBangPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringSwapcaseBangPrimitiveNodeGen(argumentNodes);
        }

        private static final StringSwapcaseBangPrimitiveNodeFactory STRING_SWAPCASE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringSwapcaseBangPrimitiveNodeFactory();

        @GeneratedBy(StringPrimitiveNodes.StringSwapcaseBangPrimitiveNode.class)
        public static final class StringSwapcaseBangPrimitiveNodeGen extends StringSwapcaseBangPrimitiveNode {

            /**
             * state_1_ is shared by two inlined helpers through non-overlapping sub-ranges: bits
             * 0-2 and bits 3-8. Changing either width requires shifting the other so they stay
             * disjoint.
             */
            private static final StateField STATE_1_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");
            private static final SingleByteOptimizableNode INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE = SingleByteOptimizableNodeGen.inline(InlineSupport.InlineTarget.create(SingleByteOptimizableNode.class,
                            STATE_1_UPDATER.subUpdater(0, 3),
                            ReferenceField.create(MethodHandles.lookup(), "singleByteOptimizableNode_field1_", Node.class)));
            private static final RubyStringLibrary INLINED_LIB_STRING = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_1_UPDATER.subUpdater(3, 6)));
            private static final StateField STATE_0_StringSwapcaseBangPrimitiveNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * The profile occupies bits 2-3 of state_0_, directly after the two activation bits 0
             * and 1. Adding another specialization bit would need this offset moved.
             */
            private static final InlinedConditionProfile INLINED_SWAPCASE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringSwapcaseBangPrimitiveNode_UPDATER.subUpdater(2, 2)));

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            /**
             * Bit 0: swapcaseAsciiCodePoints active. Bit 1: swapcaseMultiByteComplex active.
             * Bits [2,3]: inlined modified profile of swapcaseMultiByteComplex.
             */
            @CompilationFinal @UnsafeAccessedField private int state_0_;
            /**
             * Bits [0,2]: inlined SingleByteOptimizableNode. Bits [3,8]: inlined RubyStringLibrary.
             */
            @CompilationFinal @UnsafeAccessedField private int state_1_;
            @Child @UnsafeAccessedField private Node singleByteOptimizableNode_field1_;
            @Child private InvertAsciiCaseNode swapcaseAsciiCodePoints_invertAsciiCaseNode_;
            @Child private TruffleString.GetByteCodeRangeNode swapcaseMultiByteComplex_codeRangeNode_;
            @Child private TruffleString.FromByteArrayNode swapcaseMultiByteComplex_fromByteArrayNode_;
            @Child private TruffleString.GetInternalByteArrayNode swapcaseMultiByteComplex_byteArrayNode_;

            private StringSwapcaseBangPrimitiveNodeGen(RubyNode[] argumentNodes) {
                // Missing entries become null children. A node built from a short or null array
                // fails with a NullPointerException on its first execute.
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A fresh array is returned on every call, so callers modifying it do not affect
                // the node's children.
                return new RubyNode[]{argumentNodes0_, argumentNodes1_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // State is read once into a local so that all checks in one call see the same bits
                // even if another thread specializes concurrently.
                int state_0 = state_0_;
                // Both children are evaluated exactly once, before any type check.
                // executeAndSpecialize receives the values rather than re-executing the children,
                // so side effects never repeat.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // Fast path: it is taken only when at least one specialization is active and the
                // receiver is a RubyString. Anything else falls through to executeAndSpecialize.
                if ((state_0 & 0b11) != 0 /* is-active swapcaseAsciiCodePoints or swapcaseMultiByteComplex */ && argumentNodes0Value_ instanceof RubyString) {
                    RubyString argumentNodes0Value__ = (RubyString) argumentNodes0Value_;
                    if (argumentNodes1Value_ instanceof Integer) {
                        int argumentNodes1Value__ = (int) argumentNodes1Value_;
                        if ((state_0 & 0b1) != 0 /* is-active swapcaseAsciiCodePoints */) {
                            {
                                InvertAsciiCaseNode invertAsciiCaseNode__ = this.swapcaseAsciiCodePoints_invertAsciiCaseNode_;
                                if (invertAsciiCaseNode__ != null) {
                                    AbstractTruffleString tstring__ = (argumentNodes0Value__.tstring);
                                    RubyEncoding encoding__ = (INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value__));
                                    // The guard is re-evaluated on every call because a string can
                                    // change encoding or content between calls. If it fails here,
                                    // the multi-byte branch below gets a chance before
                                    // respecializing.
                                    if (!(StringGuards.isComplexCaseMapping(this, tstring__, encoding__, argumentNodes1Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE))) {
                                        return swapcaseAsciiCodePoints(argumentNodes0Value__, argumentNodes1Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, invertAsciiCaseNode__, tstring__, encoding__);
                                    }

                                }
                            }
                        }
                        if ((state_0 & 0b10) != 0 /* is-active swapcaseMultiByteComplex */) {
                            {
                                TruffleString.GetByteCodeRangeNode codeRangeNode__ = this.swapcaseMultiByteComplex_codeRangeNode_;
                                if (codeRangeNode__ != null) {
                                    TruffleString.FromByteArrayNode fromByteArrayNode__ = this.swapcaseMultiByteComplex_fromByteArrayNode_;
                                    if (fromByteArrayNode__ != null) {
                                        TruffleString.GetInternalByteArrayNode byteArrayNode__ = this.swapcaseMultiByteComplex_byteArrayNode_;
                                        if (byteArrayNode__ != null) {
                                            AbstractTruffleString tstring__1 = (argumentNodes0Value__.tstring);
                                            RubyEncoding encoding__1 = (INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value__));
                                            if (StringGuards.isComplexCaseMapping(this, tstring__1, encoding__1, argumentNodes1Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)) {
                                                return swapcaseMultiByteComplex(argumentNodes0Value__, argumentNodes1Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, codeRangeNode__, fromByteArrayNode__, byteArrayNode__, INLINED_SWAPCASE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_, tstring__1, encoding__1);
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reaching this point means the cached state does not cover these values. Compiled
                // code is discarded because the state bits and cached children are about to
                // change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyString) {
                    RubyString argumentNodes0Value_ = (RubyString) argumentNodes0Value;
                    if (argumentNodes1Value instanceof Integer) {
                        int argumentNodes1Value_ = (int) argumentNodes1Value;
                        {
                            RubyEncoding encoding__ = null;
                            AbstractTruffleString tstring__ = null;
                            tstring__ = (argumentNodes0Value_.tstring);
                            encoding__ = (INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value_));
                            // The two guards are exact negations of each other, so for a given
                            // string and int argument only one specialization applies. The ASCII
                            // one is tried first. Both can become active on the same node over
                            // time, and neither replaces the other.
                            if (!(StringGuards.isComplexCaseMapping(this, tstring__, encoding__, argumentNodes1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE))) {
                                InvertAsciiCaseNode invertAsciiCaseNode__ = this.insert(InvertAsciiCaseNode.createSwapCase());
                                // A null here would be indistinguishable from "not yet
                                // initialized", because execute treats a null cache field as
                                // inactive. For that reason a null result is rejected outright.
                                Objects.requireNonNull(invertAsciiCaseNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                // The fence makes the child node visible before the state bit that
                                // announces it, so another thread that sees bit 0 set never reads
                                // a stale null from this field. The execute path also null-checks
                                // the field as a second guard.
                                VarHandle.storeStoreFence();
                                this.swapcaseAsciiCodePoints_invertAsciiCaseNode_ = invertAsciiCaseNode__;
                                // The state bit is written only after the cached child is stored.
                                // Callers that check the bit and then the field therefore see a
                                // consistent pair.
                                state_0 = state_0 | 0b1 /* add swapcaseAsciiCodePoints */;
                                state_0_ = state_0;
                                return swapcaseAsciiCodePoints(argumentNodes0Value_, argumentNodes1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, invertAsciiCaseNode__, tstring__, encoding__);
                            }

                        }
                        {
                            RubyEncoding encoding__1 = null;
                            AbstractTruffleString tstring__1 = null;
                            tstring__1 = (argumentNodes0Value_.tstring);
                            encoding__1 = (INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value_));
                            if (StringGuards.isComplexCaseMapping(this, tstring__1, encoding__1, argumentNodes1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)) {
                                // All three children are stored, each behind its own fence, before
                                // bit 1 is set. Execute checks each one for null, so a partly
                                // initialized set never runs.
                                TruffleString.GetByteCodeRangeNode codeRangeNode__ = this.insert(TruffleString.GetByteCodeRangeNode.create());
                                Objects.requireNonNull(codeRangeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                VarHandle.storeStoreFence();
                                this.swapcaseMultiByteComplex_codeRangeNode_ = codeRangeNode__;
                                TruffleString.FromByteArrayNode fromByteArrayNode__ = this.insert(TruffleString.FromByteArrayNode.create());
                                Objects.requireNonNull(fromByteArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                VarHandle.storeStoreFence();
                                this.swapcaseMultiByteComplex_fromByteArrayNode_ = fromByteArrayNode__;
                                TruffleString.GetInternalByteArrayNode byteArrayNode__ = this.insert(TruffleString.GetInternalByteArrayNode.create());
                                Objects.requireNonNull(byteArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                VarHandle.storeStoreFence();
                                this.swapcaseMultiByteComplex_byteArrayNode_ = byteArrayNode__;
                                state_0 = state_0 | 0b10 /* add swapcaseMultiByteComplex */;
                                state_0_ = state_0;
                                return swapcaseMultiByteComplex(argumentNodes0Value_, argumentNodes1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, codeRangeNode__, fromByteArrayNode__, byteArrayNode__, INLINED_SWAPCASE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_, tstring__1, encoding__1);
                            }

                        }
                    }
                }
                // Only a RubyString receiver with an Integer second argument is supported. Any
                // other pair of types ends here, along with the children that produced them.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.ToSymNode.class)
    public static final class ToSymNodeFactory implements NodeFactory<StringPrimitiveNodes.ToSymNode> {

        private static final ToSymNodeFactory TO_SYM_NODE_FACTORY_INSTANCE = new ToSymNodeFactory();

        private ToSymNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.ToSymNode> getNodeClass() {
            return StringPrimitiveNodes.ToSymNode.class;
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
        public StringPrimitiveNodes.ToSymNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]; any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.ToSymNode> getInstance() {
            return TO_SYM_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.ToSymNode create(RubyNode[] argumentNodes) {
            return new ToSymNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.ToSymNode.class)
        public static final class ToSymNodeGen extends StringPrimitiveNodes.ToSymNode {

            private static final InlineSupport.StateField TO_SYM_CACHED_TO_SYM_NODE_TO_SYM_CACHED_STATE_0_UPDATER = InlineSupport.StateField.create(ToSymCachedData.lookup_(), "toSymCached_state_0_");
            /**
             * The inlined library of each entry keeps its state in bits 0–5 of that entry's own
             * toSymCached_state_0_.
             */
            private static final RubyStringLibrary INLINED_TO_SYM_CACHED_STRINGS_ = RubyStringLibrary.inline(
                InlineSupport.InlineTarget.create(RubyStringLibrary.class, ToSymNodeGen.TO_SYM_CACHED_TO_SYM_NODE_TO_SYM_CACHED_STATE_0_UPDATER.subUpdater(0, 6)));
            /**
             * The equality node uses bits 6–10 of the entry's state, right after the library bits,
             * together with one child field on the entry.
             */
            private static final StringHelperNodes.EqualSameEncodingNode INLINED_TO_SYM_CACHED_EQUAL_NODE_ = StringHelperNodesFactory.EqualSameEncodingNodeGen.inline(
                InlineSupport.InlineTarget.create(StringHelperNodes.EqualSameEncodingNode.class, ToSymNodeGen.TO_SYM_CACHED_TO_SYM_NODE_TO_SYM_CACHED_STATE_0_UPDATER.subUpdater(6, 5), InlineSupport.ReferenceField.create(ToSymCachedData.lookup_(), "toSymCached_equalNode__field1_", Node.class)));
            private static final InlineSupport.StateField STATE_0_ToSymNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Bits 0–2 of state_0_ are the specialization flags, so this library's state starts at
             * bit 3 and takes 6 bits.
             */
            private static final RubyStringLibrary INLINED_TO_SYM_STRINGS_ = RubyStringLibrary.inline(
                InlineSupport.InlineTarget.create(RubyStringLibrary.class, ToSymNodeGen.STATE_0_ToSymNode_UPDATER.subUpdater(3, 6)));
            private static final InlineSupport.StateField STATE_1_ToSymNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            /**
             * This is kept in a separate state_1_ field, bits 0–5.
             */
            private static final RubyStringLibrary INLINED_TO_SYM_BROKEN_STRINGS_ = RubyStringLibrary.inline(
                InlineSupport.InlineTarget.create(RubyStringLibrary.class, ToSymNodeGen.STATE_1_ToSymNode_UPDATER.subUpdater(0, 6)));
            static final InlineSupport.ReferenceField<ToSymCachedData> TO_SYM_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "toSymCached_cache", ToSymCachedData.class);

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            // Bit 0: toSymCached active, bit 1: toSym active, bit 2: toSymBroken active.
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;
            @Node.Child @InlineSupport.UnsafeAccessedField private ToSymCachedData toSymCached_cache;

            private ToSymNodeGen(RubyNode[] argumentNodes) {
                // A null array, or one that is too short, leaves the matching child null.
                this.argumentNodes0_ = argumentNodes == null || 0 >= argumentNodes.length ? null : argumentNodes[0];
                this.argumentNodes1_ = argumentNodes == null || 1 >= argumentNodes.length ? null : argumentNodes[1];
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A new array is built on every call, so changing it does not change the children.
                return new RubyNode[]{this.argumentNodes0_, this.argumentNodes1_};
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_0_;
                Object firstArgument = this.argumentNodes0_.execute(frameValue);
                Object secondArgument = this.argumentNodes1_.execute(frameValue);
                // The fast path needs at least one active specialization and a Boolean second
                // argument. Anything else, including a state of 0 on the first call, drops to the
                // specializing path.
                if ((state & 0x7) != 0 && secondArgument instanceof Boolean) {
                    boolean secondArgument_ = (Boolean) secondArgument;
                    if ((state & 0x1) != 0) {
                        // Each entry is its own Node, so the inlined nodes keep per-entry state
                        // under that entry, not under this node.
                        for (ToSymCachedData cache = this.toSymCached_cache; cache != null; cache = cache.next_) {
                            {
                                Node cachedNode__ = (cache);
                                AbstractTruffleString cachedTStr__ = (ToSymNodeGen.INLINED_TO_SYM_CACHED_STRINGS_.getTString(cachedNode__, firstArgument));
                                RubyEncoding cachedEnc__ = (ToSymNodeGen.INLINED_TO_SYM_CACHED_STRINGS_.getEncoding(cachedNode__, firstArgument));
                                // Strings with a broken code range never use an entry or toSym;
                                // only toSymBroken accepts them, so the guards of the three
                                // specializations are mutually exclusive on that test.
                                if (!StringGuards.isBrokenCodeRange(cachedTStr__, cachedEnc__, this.codeRangeNode)) {
                                    if (ToSymNodeGen.INLINED_TO_SYM_CACHED_EQUAL_NODE_.execute(cachedNode__, cachedTStr__, cachedEnc__, cache.cachedTString_, cache.cachedEncoding_)) {
                                        // The preserve flag is part of the key. The same string
                                        // with the other flag needs its own entry, because the
                                        // stored symbol was resolved with that flag.
                                        if (secondArgument_ == cache.cachedPreserveSymbol_) {
                                            return StringPrimitiveNodes.ToSymNode.toSymCached(firstArgument, secondArgument_, cachedNode__, ToSymNodeGen.INLINED_TO_SYM_CACHED_STRINGS_, cache.cachedTString_, cache.cachedEncoding_, cache.cachedPreserveSymbol_, cache.cachedSymbol_, ToSymNodeGen.INLINED_TO_SYM_CACHED_EQUAL_NODE_, cachedTStr__, cachedEnc__);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if ((state & 0x2) != 0) {
                        {
                            Node symNode__ = (this);
                            AbstractTruffleString symTStr__ = (ToSymNodeGen.INLINED_TO_SYM_STRINGS_.getTString(symNode__, firstArgument));
                            RubyEncoding symEnc__ = (ToSymNodeGen.INLINED_TO_SYM_STRINGS_.getEncoding(symNode__, firstArgument));
                            if (!StringGuards.isBrokenCodeRange(symTStr__, symEnc__, this.codeRangeNode)) {
                                return StringPrimitiveNodes.ToSymNode.toSym(firstArgument, secondArgument_, symNode__, ToSymNodeGen.INLINED_TO_SYM_STRINGS_, symTStr__, symEnc__);
                            }
                        }
                    }
                    if ((state & 0x4) != 0) {
                        {
                            Node brokenNode__ = (this);
                            AbstractTruffleString brokenTStr__ = (ToSymNodeGen.INLINED_TO_SYM_BROKEN_STRINGS_.getTString(brokenNode__, firstArgument));
                            RubyEncoding brokenEnc__ = (ToSymNodeGen.INLINED_TO_SYM_BROKEN_STRINGS_.getEncoding(brokenNode__, firstArgument));
                            if (StringGuards.isBrokenCodeRange(brokenTStr__, brokenEnc__, this.codeRangeNode)) {
                                return StringPrimitiveNodes.ToSymNode.toSymBroken(firstArgument, secondArgument_, brokenNode__, ToSymNodeGen.INLINED_TO_SYM_BROKEN_STRINGS_, brokenTStr__, brokenEnc__);
                            }
                        }
                    }
                }
                // The state fields are compilation-final, so compiled code must be invalidated
                // before they change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgument, secondArgument);
            }

            private RubySymbol executeAndSpecialize(Object firstArgument, Object secondArgument) {
                int state = state_0_;
                if (secondArgument instanceof Boolean) {
                    boolean secondArgument_ = (Boolean) secondArgument;
                    RubyEncoding cachedEnc__ = null;
                    AbstractTruffleString cachedTStr__ = null;
                    Node cachedNode__ = null;
                    // The cache is searched and grown only while toSym is not active.
                    if ((state & 0x2) == 0) {
                        // Retried when another thread replaced the cache list concurrently.
                        while (true) {
                            int cachedCount__ = (0);
                            // This is a volatile snapshot of the head. It is kept as
                            // cache_original so the compare-and-set below can detect a concurrent
                            // change.
                            ToSymCachedData cache = (ToSymCachedData) TO_SYM_CACHED_CACHE_UPDATER.getVolatile(this);
                            ToSymCachedData cache_original = (cache);
                            for (; cache != null; cache = cache.next_) {
                                cachedNode__ = (cache);
                                cachedTStr__ = (INLINED_TO_SYM_CACHED_STRINGS_.getTString(cachedNode__, firstArgument));
                                cachedEnc__ = (INLINED_TO_SYM_CACHED_STRINGS_.getEncoding(cachedNode__, firstArgument));
                                if (!StringGuards.isBrokenCodeRange(cachedTStr__, cachedEnc__, this.codeRangeNode)
                                        && INLINED_TO_SYM_CACHED_EQUAL_NODE_.execute(cachedNode__, cachedTStr__, cachedEnc__, cache.cachedTString_, cache.cachedEncoding_)
                                        && secondArgument_ == cache.cachedPreserveSymbol_) {
                                    break;
                                }
                                cachedCount__++;
                            }
                            if (cache == null) {
                                // The new entry is prepended, with the old head as its next_.
                                // insert adopts it as a child before it is published.
                                cache = (ToSymCachedData) this.insert((new ToSymCachedData(cache_original)));
                                cachedNode__ = (cache);
                                cachedTStr__ = (INLINED_TO_SYM_CACHED_STRINGS_.getTString(cachedNode__, firstArgument));
                                cachedEnc__ = (INLINED_TO_SYM_CACHED_STRINGS_.getEncoding(cachedNode__, firstArgument));
                                if (!StringGuards.isBrokenCodeRange(cachedTStr__, cachedEnc__, this.codeRangeNode)) {
                                    TruffleString newStr__ = (StringOperations.asTruffleStringUncached(firstArgument));
                                    RubyEncoding newEnc__ = (INLINED_TO_SYM_CACHED_STRINGS_.getEncoding(cachedNode__, firstArgument));
                                    // The guard is checked again against the value just captured,
                                    // using the same equality node that the fast path uses.
                                    if (INLINED_TO_SYM_CACHED_EQUAL_NODE_.execute(cachedNode__, cachedTStr__, cachedEnc__, newStr__, newEnc__)) {
                                        // cachedCount__ counts the entries that did not match. For
                                        // example, with a limit of 3 and three entries already
                                        // present, 3 < 3 fails, no entry is added, and the call
                                        // falls through to toSym.
                                        if (cachedCount__ < (getDefaultCacheLimit())) {
                                            Objects.requireNonNull(newStr__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                            cache.cachedTString_ = (newStr__);
                                            Objects.requireNonNull(newEnc__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                            cache.cachedEncoding_ = (newEnc__);
                                            cache.cachedPreserveSymbol_ = secondArgument_;
                                            // The symbol is looked up once, here, and stored, so
                                            // later hits on this entry return it without another
                                            // lookup.
                                            cache.cachedSymbol_ = (getSymbol(newStr__, newEnc__, cache.cachedPreserveSymbol_));
                                            // The compare-and-set publishes the new head only if
                                            // the list is still the one scanned at the start. If
                                            // another thread changed it in between, this entry is
                                            // dropped and the whole scan is retried against the
                                            // new list.
                                            if (TO_SYM_CACHED_CACHE_UPDATER.compareAndSet(this, cache_original, cache)) {
                                                state |= 0x1;
                                                this.state_0_ = state;
                                            } else {
                                                continue;
                                            }
                                        } else {
                                            // Over the limit: clearing cache makes the code after
                                            // the loop fall through to toSym.
                                            cache = null;
                                        }
                                    } else {
                                        cache = null;
                                    }
                                } else {
                                    // A broken string cannot be cached; toSymBroken handles it
                                    // further down.
                                    cache = null;
                                }
                            }
                            if (cache != null) {
                                return StringPrimitiveNodes.ToSymNode.toSymCached(firstArgument, secondArgument_, cachedNode__, INLINED_TO_SYM_CACHED_STRINGS_, cache.cachedTString_, cache.cachedEncoding_, cache.cachedPreserveSymbol_, cache.cachedSymbol_, INLINED_TO_SYM_CACHED_EQUAL_NODE_, cachedTStr__, cachedEnc__);
                            }
                            // No entry matched or could be added; the loop ends so toSym or
                            // toSymBroken can be tried.
                            break;
                        }
                    }
                    RubyEncoding symEnc__ = null;
                    AbstractTruffleString symTStr__ = null;
                    Node symNode__ = null;
                    boolean matched = false;
                    if ((state & 0x2) != 0) {
                        symNode__ = (this);
                        symTStr__ = (INLINED_TO_SYM_STRINGS_.getTString(symNode__, firstArgument));
                        symEnc__ = (INLINED_TO_SYM_STRINGS_.getEncoding(symNode__, firstArgument));
                        if (!StringGuards.isBrokenCodeRange(symTStr__, symEnc__, this.codeRangeNode)) {
                            matched = true;
                        }
                    }
                    if (!matched) {
                        symNode__ = (this);
                        symTStr__ = (INLINED_TO_SYM_STRINGS_.getTString(symNode__, firstArgument));
                        symEnc__ = (INLINED_TO_SYM_STRINGS_.getEncoding(symNode__, firstArgument));
                        // toSym is activated only once. Activating it empties the cache list and
                        // clears bit 0, and the loop above is skipped while bit 1 is set, so the
                        // list is never filled again.
                        if (!StringGuards.isBrokenCodeRange(symTStr__, symEnc__, this.codeRangeNode) && (state & 0x2) == 0) {
                            // toSym replaces the cached specialization
                            this.toSymCached_cache = null;
                            // The mask clears only bit 0, the cached specialization, and keeps bit
                            // 2 if it is set.
                            state = (state & 0xfffffffe);
                            state |= 0x2;
                            this.state_0_ = state;
                            matched = true;
                        }
                    }
                    if (matched) {
                        return StringPrimitiveNodes.ToSymNode.toSym(firstArgument, secondArgument_, symNode__, INLINED_TO_SYM_STRINGS_, symTStr__, symEnc__);
                    }
                    RubyEncoding brokenEnc__ = null;
                    AbstractTruffleString brokenTStr__ = null;
                    Node brokenNode__ = null;
                    matched = false;
                    if ((state & 0x4) != 0) {
                        brokenNode__ = (this);
                        brokenTStr__ = (INLINED_TO_SYM_BROKEN_STRINGS_.getTString(brokenNode__, firstArgument));
                        brokenEnc__ = (INLINED_TO_SYM_BROKEN_STRINGS_.getEncoding(brokenNode__, firstArgument));
                        if (StringGuards.isBrokenCodeRange(brokenTStr__, brokenEnc__, this.codeRangeNode)) {
                            matched = true;
                        }
                    }
                    if (!matched) {
                        brokenNode__ = (this);
                        brokenTStr__ = (INLINED_TO_SYM_BROKEN_STRINGS_.getTString(brokenNode__, firstArgument));
                        brokenEnc__ = (INLINED_TO_SYM_BROKEN_STRINGS_.getEncoding(brokenNode__, firstArgument));
                        // toSymBroken is added alongside any other active specialization; it
                        // disables neither of them.
                        if (StringGuards.isBrokenCodeRange(brokenTStr__, brokenEnc__, this.codeRangeNode) && (state & 0x4) == 0) {
                            state |= 0x4;
                            this.state_0_ = state;
                            matched = true;
                        }
                    }
                    if (matched) {
                        return StringPrimitiveNodes.ToSymNode.toSymBroken(firstArgument, secondArgument_, brokenNode__, INLINED_TO_SYM_BROKEN_STRINGS_, brokenTStr__, brokenEnc__);
                    }
                }
                // This is reached when the second argument is not a Boolean, which none of the
                // specializations accept.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_}, new Object[]{firstArgument, secondArgument});
            }

            @GeneratedBy(StringPrimitiveNodes.ToSymNode.class)
            @DenyReplace
            private static final class ToSymCachedData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child ToSymCachedData next_;
                /**
                 * This holds the state bits of the inlined library and equality node for this
                 * entry.
                 */
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int toSymCached_state_0_;
                @CompilerDirectives.CompilationFinal TruffleString cachedTString_;
                @CompilerDirectives.CompilationFinal RubyEncoding cachedEncoding_;
                @CompilerDirectives.CompilationFinal boolean cachedPreserveSymbol_;
                @CompilerDirectives.CompilationFinal RubySymbol cachedSymbol_;
                @Node.Child @InlineSupport.UnsafeAccessedField private Node toSymCached_equalNode__field1_;

                ToSymCachedData(ToSymCachedData next_) {
                    this.next_ = next_;
                }

                /**
                 * The lookup gives the class-level updaters access to this class's private fields.
                 */
                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }

            }

        }

    }

    @GeneratedBy(StringPrimitiveNodes.UnpackPrimitiveNode.class)
    public static final class UnpackPrimitiveNodeFactory implements NodeFactory<UnpackPrimitiveNode> {

        private UnpackPrimitiveNodeFactory() {
        }

        @Override
        public Class<UnpackPrimitiveNode> getNodeClass() {
            return UnpackPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node takes three child values, and all of them are RubyNodes.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public UnpackPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode array. Any other
            // shape throws.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<UnpackPrimitiveNode> getInstance() {
            return UNPACK_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final UnpackPrimitiveNodeFactory UNPACK_PRIMITIVE_NODE_FACTORY_INSTANCE = new UnpackPrimitiveNodeFactory();

        @NeverDefault
        public static UnpackPrimitiveNode create(RubyNode[] argumentNodes) {
            return new UnpackPrimitiveNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.UnpackPrimitiveNode.class)
        public static final class UnpackPrimitiveNodeGen extends UnpackPrimitiveNode {

            /**
             * Bit layout of state_0_: bit 0 marks unpackCached active, bit 1 marks unpackUncached
             * active, bits 2 to 4 hold the three branch profiles, bits 5 to 10 hold the string
             * library, and bits 11 to 13 hold the associated-node lookup. Ranges must not overlap,
             * or one profile's updates would corrupt another's state.
             */
            private static final StateField STATE_0_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
            private static final InlinedBranchProfile INLINED_EXCEPTION_PROFILE = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(2, 1)));
            private static final InlinedBranchProfile INLINED_NEGATIVE_OFFSET_PROFILE = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(3, 1)));
            private static final InlinedBranchProfile INLINED_TOO_LARGE_OFFSET_PROFILE = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(4, 1)));
            private static final RubyStringLibrary INLINED_LIB_STRING = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_0_UPDATER.subUpdater(5, 6)));
            private static final StateField STATE_1_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");
            /**
             * The format library has its own word: bits 0 to 5 of state_1_.
             */
            private static final RubyStringLibrary INLINED_LIB_FORMAT = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_1_UPDATER.subUpdater(0, 6)));
            private static final StringGetAssociatedNode INLINED_STRING_GET_ASSOCIATED_NODE = StringGetAssociatedNodeGen.inline(InlineTarget.create(StringGetAssociatedNode.class, STATE_0_UPDATER.subUpdater(11, 3), ReferenceField.create(MethodHandles.lookup(), "stringGetAssociatedNode_field1_", Node.class)));
            /**
             * This is a second updater over the same state_0_ field. Its bits 14 to 25 belong to
             * the inlined ToJavaStringNode, so they must stay clear of the ranges above.
             */
            private static final StateField STATE_0_UnpackPrimitiveNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
            private static final ToJavaStringNode INLINED_UNPACK_UNCACHED_TO_JAVA_STRING_NODE_ = ToJavaStringNodeGen.inline(InlineTarget.create(ToJavaStringNode.class, STATE_0_UnpackPrimitiveNode_UPDATER.subUpdater(14, 12), ReferenceField.create(MethodHandles.lookup(), "unpackUncached_toJavaStringNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "unpackUncached_toJavaStringNode__field2_", Node.class)));
            static final ReferenceField<UnpackCachedData> UNPACK_CACHED_CACHE_UPDATER = ReferenceField.create(MethodHandles.lookup(), "unpackCached_cache", UnpackCachedData.class);

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;
            @CompilationFinal @UnsafeAccessedField private int state_1_;
            @Child @UnsafeAccessedField private Node stringGetAssociatedNode_field1_;
            @Child private GetInternalByteArrayNode byteArrayNode;
            @Child @UnsafeAccessedField private UnpackCachedData unpackCached_cache;
            @Child @UnsafeAccessedField private Node unpackUncached_toJavaStringNode__field1_;
            @Child @UnsafeAccessedField private Node unpackUncached_toJavaStringNode__field2_;
            @Child private IndirectCallNode unpackUncached_callUnpackNode_;

            private UnpackPrimitiveNodeGen(RubyNode[] argumentNodes) {
                // A null or short array leaves the remaining children null.
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
                this.argumentNodes2_ = argumentNodes != null && 2 < argumentNodes.length ? argumentNodes[2] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // Each call returns a new array holding the current children.
                return new RubyNode[]{argumentNodes0_, argumentNodes1_, argumentNodes2_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                // All three arguments are evaluated once, in order, before any dispatch. The
                // respecialization path receives these values rather than evaluating the children
                // again.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // The cached path is tried before the uncached one. It applies only when the
                // format equals the cached format and encoding.
                if ((state_0 & 0b11) != 0 /* unpackCached or unpackUncached active */) {
                    if ((state_0 & 0b1) != 0 /* unpackCached active */) {
                        UnpackCachedData s0_ = this.unpackCached_cache;
                        if (s0_ != null) {
                            GetInternalByteArrayNode byteArrayNode_ = this.byteArrayNode;
                            if (byteArrayNode_ != null) {
                                if ((s0_.equalNode_.execute(INLINED_LIB_FORMAT, argumentNodes1Value_, s0_.cachedFormat_, s0_.cachedEncoding_))) {
                                    return unpackCached(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, INLINED_EXCEPTION_PROFILE, INLINED_NEGATIVE_OFFSET_PROFILE, INLINED_TOO_LARGE_OFFSET_PROFILE, INLINED_LIB_STRING, INLINED_LIB_FORMAT, s0_.cachedFormat_, s0_.cachedEncoding_, s0_.callUnpackNode_, s0_.equalNode_, INLINED_STRING_GET_ASSOCIATED_NODE, byteArrayNode_);
                                }
                            }
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* unpackUncached active */) {
                        IndirectCallNode callUnpackNode__;
                        GetInternalByteArrayNode byteArrayNode_1;
                        callUnpackNode__ = this.unpackUncached_callUnpackNode_;
                        byteArrayNode_1 = this.byteArrayNode;
                        if (callUnpackNode__ != null && byteArrayNode_1 != null) {
                            if (INLINED_LIB_FORMAT.isRubyString(this, argumentNodes1Value_)) {
                                // The node itself is passed as the inline target for the inlined
                                // helpers.
                                Node node__ = this;
                                return unpackUncached(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, INLINED_EXCEPTION_PROFILE, INLINED_NEGATIVE_OFFSET_PROFILE, INLINED_TOO_LARGE_OFFSET_PROFILE, INLINED_LIB_STRING, INLINED_LIB_FORMAT, INLINED_UNPACK_UNCACHED_TO_JAVA_STRING_NODE_, callUnpackNode__, INLINED_STRING_GET_ASSOCIATED_NODE, byteArrayNode_1, node__);
                            }
                        }
                    }
                }
                // No active specialization accepted the arguments. Compiled code that assumed the
                // current state is invalidated before the node respecializes in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            private RubyArray executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0 = state_0_;
                // The active bits from before this call are kept so a change can be reported
                // afterwards.
                int oldState_0 = state_0 & 0b11;
                try {
                    UnpackCachedData s0_;
                    Node node__;
                    // Once the uncached path is active, no new cache entry is ever tried. The
                    // uncached path replaces the cached one for good.
                    if ((state_0 & 0b10) == 0 /* unpackUncached not active */) {
                        while (true) {
                            int count0_ = 0;
                            s0_ = (UnpackCachedData) UNPACK_CACHED_CACHE_UPDATER.getVolatile(this);
                            UnpackCachedData s0_original = s0_;
                            if (s0_ != null) {
                                GetInternalByteArrayNode byteArrayNode_ = this.byteArrayNode;
                                if (byteArrayNode_ == null || !(s0_.equalNode_.execute(INLINED_LIB_FORMAT, argumentNodes1Value, s0_.cachedFormat_, s0_.cachedEncoding_))) {
                                    count0_++;
                                    s0_ = null;
                                }
                            }
                            // With a limit of 1, a new cache entry is built only when none exists.
                            // If an existing entry misses, count0_ becomes 1, nothing is built,
                            // and execution falls through to the uncached path.
                            if (s0_ == null && count0_ < (1)) {
                                TruffleString cachedFormat__ = StringOperations.asTruffleStringUncached(argumentNodes1Value);
                                RubyEncoding cachedEncoding__ = INLINED_LIB_FORMAT.getEncoding(this, argumentNodes1Value);
                                EqualNode equalNode__ = insert(EqualNodeGen.create());
                                // The format is cached only if it compares equal to its own
                                // snapshot. Otherwise no entry is made and the uncached path
                                // handles it.
                                if ((equalNode__.execute(INLINED_LIB_FORMAT, argumentNodes1Value, cachedFormat__, cachedEncoding__))) {
                                    s0_ = insert(new UnpackCachedData());
                                    s0_.cachedFormat_ = Objects.requireNonNull(cachedFormat__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    s0_.cachedEncoding_ = Objects.requireNonNull(cachedEncoding__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    // The format is compiled once per cached format. Calls that
                                    // match it then reuse the compiled target through a direct
                                    // call.
                                    s0_.callUnpackNode_ = s0_.insert(DirectCallNode.create(StringPrimitiveNodes.UnpackPrimitiveNode.compileFormat(this, StringOperations.getJavaString(argumentNodes1Value))));
                                    Objects.requireNonNull(s0_.insert(equalNode__), "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    s0_.equalNode_ = equalNode__;
                                    // byteArrayNode is shared by both specializations. The node is
                                    // created once, and whichever path runs first installs it.
                                    GetInternalByteArrayNode byteArrayNode__shared = this.byteArrayNode;
                                    GetInternalByteArrayNode byteArrayNode_;
                                    if (byteArrayNode__shared != null) {
                                        byteArrayNode_ = byteArrayNode__shared;
                                    } else {
                                        byteArrayNode_ = s0_.insert(GetInternalByteArrayNode.create());
                                        if (byteArrayNode_ == null) {
                                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                        }
                                    }
                                    if (byteArrayNode == null) {
                                        byteArrayNode = byteArrayNode_;
                                    }
                                    // The cache is published with compare-and-set. If another
                                    // thread changed it after the read above, the loop re-reads
                                    // the cache and tries again instead of overwriting that
                                    // thread's entry.
                                    if (!UNPACK_CACHED_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                                        continue;
                                    }
                                    // The active bit is set only after the entry is published, so
                                    // the fast path never sees bit 0 without a cache entry behind
                                    // it.
                                    state_0 = state_0 | 0b1 /* activate unpackCached */;
                                    this.state_0_ = state_0;
                                }
                            }
                            if (s0_ != null) {
                                return unpackCached(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, INLINED_EXCEPTION_PROFILE, INLINED_NEGATIVE_OFFSET_PROFILE, INLINED_TOO_LARGE_OFFSET_PROFILE, INLINED_LIB_STRING, INLINED_LIB_FORMAT, s0_.cachedFormat_, s0_.cachedEncoding_, s0_.callUnpackNode_, s0_.equalNode_, INLINED_STRING_GET_ASSOCIATED_NODE, byteArrayNode);
                            }
                            break;
                        }
                    }
                    node__ = null;
                    // The format must be a Ruby string. Anything else fails with all three
                    // argument values attached.
                    if (!(INLINED_LIB_FORMAT.isRubyString(this, argumentNodes1Value))) {
                        throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
                    }
                    // The fence keeps the new call node's construction ordered before its
                    // reference is published to other threads.
                    VarHandle.storeStoreFence();
                    this.unpackUncached_callUnpackNode_ = insert(IndirectCallNode.create());
                    GetInternalByteArrayNode byteArrayNode_1_shared = this.byteArrayNode;
                    GetInternalByteArrayNode byteArrayNode_1;
                    if (byteArrayNode_1_shared != null) {
                        byteArrayNode_1 = byteArrayNode_1_shared;
                    } else {
                        byteArrayNode_1 = insert(GetInternalByteArrayNode.create());
                        if (byteArrayNode_1 == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if (byteArrayNode == null) {
                        // Same ordering rule for the shared node: its construction must be visible
                        // before the field is.
                        VarHandle.storeStoreFence();
                        byteArrayNode = byteArrayNode_1;
                    }
                    node__ = this;
                    // Switching to uncached drops the cache entry and clears bit 0, so every later
                    // call goes through the indirect call.
                    this.unpackCached_cache = null;
                    state_0 = state_0 & 0xfffffffe /* deactivate unpackCached */;
                    state_0 = state_0 | 0b10 /* activate unpackUncached */;
                    this.state_0_ = state_0;
                    return unpackUncached(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, INLINED_EXCEPTION_PROFILE, INLINED_NEGATIVE_OFFSET_PROFILE, INLINED_TOO_LARGE_OFFSET_PROFILE, INLINED_LIB_STRING, INLINED_LIB_FORMAT, INLINED_UNPACK_UNCACHED_TO_JAVA_STRING_NODE_, this.unpackUncached_callUnpackNode_, INLINED_STRING_GET_ASSOCIATED_NODE, byteArrayNode_1, node__);
                } finally {
                    // Polymorphism is reported only for a node that was already specialized. The
                    // first specialization is not reported.
                    if (oldState_0 != 0) {
                        checkForPolymorphicSpecialize(oldState_0);
                    }
                }
            }

            private void checkForPolymorphicSpecialize(int oldState) {
                int newState = state_0_ & 0b11; 
                // A nonzero XOR means at least one specialization bit was added or removed.
                if ((oldState ^ newState) != 0) {
                    reportPolymorphicSpecialize();
                }
            }

            /**
             * The cache holder cannot be replaced, so its fields stay reachable through
             * unpackCached_cache.
             */
            @GeneratedBy(StringPrimitiveNodes.UnpackPrimitiveNode.class)
            @DenyReplace
            private static final class UnpackCachedData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * These fields are treated as constants in compiled code and are written only
                 * while the entry is being built.
                 */
                @CompilationFinal TruffleString cachedFormat_;
                @CompilationFinal RubyEncoding cachedEncoding_;
                @Child DirectCallNode callUnpackNode_;
                @Child EqualNode equalNode_;

                UnpackCachedData() {
                }
            }
        }
    }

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

    @GeneratedBy(StringPrimitiveNodes.StringCapitalizeBangPrimitiveNode.class)
    public static final class StringCapitalizeBangPrimitiveNodeFactory implements NodeFactory<StringPrimitiveNodes.StringCapitalizeBangPrimitiveNode> {

        private StringCapitalizeBangPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringCapitalizeBangPrimitiveNode> getNodeClass() {
            return StringPrimitiveNodes.StringCapitalizeBangPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class,RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringCapitalizeBangPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        private static final StringCapitalizeBangPrimitiveNodeFactory STRING_CAPITALIZE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringCapitalizeBangPrimitiveNodeFactory();

        public static NodeFactory<StringPrimitiveNodes.StringCapitalizeBangPrimitiveNode> getInstance() {
            return STRING_CAPITALIZE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringCapitalizeBangPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringCapitalizeBangPrimitiveNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.StringCapitalizeBangPrimitiveNode.class)
        public static final class StringCapitalizeBangPrimitiveNodeGen extends StringPrimitiveNodes.StringCapitalizeBangPrimitiveNode {

            /**
             * state_1_ holds the inlined library and helper node state. Bits 0-5 belong to the
             * RubyStringLibrary and bits 6-8 to SingleByteOptimizableNode, so the two sub-updaters
             * must not overlap or one would corrupt the other's cached data.
             */
            private static final InlineSupport.StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            private static final RubyStringLibrary INLINED_LIB_STRING = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_1_UPDATER.subUpdater(0, 6)));
            /**
             * The single-byte helper keeps its child node in singleByteOptimizableNode_field1_
             * rather than in a node of its own. That field name must match the declared field
             * exactly, because it is resolved reflectively through the lookup.
             */
            private static final StringHelperNodes.SingleByteOptimizableNode INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE = StringHelperNodesFactory.SingleByteOptimizableNodeGen.inline(InlineSupport.InlineTarget.create(StringHelperNodes.SingleByteOptimizableNode.class, STATE_1_UPDATER.subUpdater(6, 3), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "singleByteOptimizableNode_field1_", Node.class)));
            /**
             * In state_0_, bits 0-1 are the specialization-active flags. Bits 2-3, 4-5 and 6-7 are
             * the three condition profiles below, so the profile ranges start at 2 to leave the
             * flags untouched.
             */
            private static final InlineSupport.StateField STATE_0_StringCapitalizeBangPrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final InlinedConditionProfile INLINED_CAPITALIZE_ASCII_CODE_POINTS_FIRST_CHAR_IS_LOWER_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringCapitalizeBangPrimitiveNode_UPDATER.subUpdater(2, 2)));
            private static final InlinedConditionProfile INLINED_CAPITALIZE_ASCII_CODE_POINTS_MODIFIED_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringCapitalizeBangPrimitiveNode_UPDATER.subUpdater(4, 2)));
            private static final InlinedConditionProfile INLINED_CAPITALIZE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringCapitalizeBangPrimitiveNode_UPDATER.subUpdater(6, 2)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            /**
             * Compilation-final state words. Compiled code treats them as constants, so any change
             * must be preceded by invalidation, which execute does before specializing.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;
            @Node.Child @InlineSupport.UnsafeAccessedField private Node singleByteOptimizableNode_field1_;
            @Node.Child private StringHelperNodes.InvertAsciiCaseHelperNode capitalizeAsciiCodePoints_invertAsciiCaseNode_;
            @Node.Child private TruffleString.CreateCodePointIteratorNode capitalizeAsciiCodePoints_createCodePointIteratorNode_;
            @Node.Child private TruffleStringIterator.NextNode capitalizeAsciiCodePoints_nextNode_;
            @Node.Child private TruffleString.GetInternalByteArrayNode capitalizeMultiByteComplex_byteArrayNode_;

            private StringCapitalizeBangPrimitiveNodeGen(RubyNode[] argumentNodes) {
                // Missing array entries, or a null array, leave the child null rather than failing
                // here. For example, an array of length 1 sets only argumentNodes0_.
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // Returns a fresh array on each call. Writing into it does not replace the
                // children.
                return new RubyNode[] {argumentNodes0_, argumentNodes1_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_0_;
                Object argument0Value_ = argumentNodes0_.execute(frameValue);
                Object argument1Value_ = argumentNodes1_.execute(frameValue);
                // The 0b11 mask skips both specialization checks when neither has been activated
                // yet, which sends the first call straight to specialization. Both arguments have
                // already been evaluated at this point and are passed on, so no child runs twice.
                if ((state & 0b11) != 0 /* is-state_0 capitalizeAsciiCodePoints(RubyString, int, RubyStringLibrary, SingleByteOptimizableNode, InvertAsciiCaseHelperNode, CreateCodePointIteratorNode, NextNode, InlinedConditionProfile, InlinedConditionProfile, AbstractTruffleString, RubyEncoding) || capitalizeMultiByteComplex(RubyString, int, RubyStringLibrary, SingleByteOptimizableNode, InlinedConditionProfile, GetInternalByteArrayNode, AbstractTruffleString, RubyEncoding) */ && argument0Value_ instanceof RubyString) {
                    RubyString argument0Value = (RubyString) argument0Value_;
                    if (argument1Value_ instanceof Integer) {
                        int argument1Value = (int) argument1Value_;
                        if ((state & 0b1) != 0 /* is-state_0 capitalizeAsciiCodePoints(RubyString, int, RubyStringLibrary, SingleByteOptimizableNode, InvertAsciiCaseHelperNode, CreateCodePointIteratorNode, NextNode, InlinedConditionProfile, InlinedConditionProfile, AbstractTruffleString, RubyEncoding) */) {
                            StringHelperNodes.InvertAsciiCaseHelperNode invertAsciiCaseNode__ = this.capitalizeAsciiCodePoints_invertAsciiCaseNode_;
                            // A null cached node means its specialization is not fully initialized
                            // for this thread's view. In that case control falls through to
                            // executeAndSpecialize instead of calling with a null node.
                            if (invertAsciiCaseNode__ != null) {
                                TruffleString.CreateCodePointIteratorNode createCodePointIteratorNode__ = this.capitalizeAsciiCodePoints_createCodePointIteratorNode_;
                                if (createCodePointIteratorNode__ != null) {
                                    TruffleStringIterator.NextNode nextNode__ = this.capitalizeAsciiCodePoints_nextNode_;
                                    if (nextNode__ != null) {
                                        AbstractTruffleString tstring = argument0Value.tstring;
                                        RubyEncoding encoding = INLINED_LIB_STRING.getEncoding(this, argument0Value);
                                        // The guard is re-evaluated on every call because the same
                                        // node can see both simple and complex strings. When both
                                        // bits are set, the ASCII path is tried first and the
                                        // complex path is the fallback.
                                        if (!(StringGuards.isComplexCaseMapping(this, tstring, encoding, argument1Value, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE))) {
                                            return capitalizeAsciiCodePoints(argument0Value, argument1Value, INLINED_LIB_STRING, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, invertAsciiCaseNode__, createCodePointIteratorNode__, nextNode__, INLINED_CAPITALIZE_ASCII_CODE_POINTS_FIRST_CHAR_IS_LOWER_PROFILE_, INLINED_CAPITALIZE_ASCII_CODE_POINTS_MODIFIED_PROFILE_, tstring, encoding);
                                        }
                                    }
                                }
                            }
                        }
                        if ((state & 0b10) != 0 /* is-state_0 capitalizeMultiByteComplex(RubyString, int, RubyStringLibrary, SingleByteOptimizableNode, InlinedConditionProfile, GetInternalByteArrayNode, AbstractTruffleString, RubyEncoding) */) {
                            TruffleString.GetInternalByteArrayNode byteArrayNode__ = this.capitalizeMultiByteComplex_byteArrayNode_;
                            if (byteArrayNode__ != null) {
                                AbstractTruffleString tstring = argument0Value.tstring;
                                RubyEncoding encoding = INLINED_LIB_STRING.getEncoding(this, argument0Value);
                                // This guard is the exact negation of the one above, so for any
                                // given string and int at most one specialization matches.
                                if (StringGuards.isComplexCaseMapping(this, tstring, encoding, argument1Value, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)) {
                                    return capitalizeMultiByteComplex(argument0Value, argument1Value, INLINED_LIB_STRING, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_CAPITALIZE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_, byteArrayNode__, tstring, encoding);
                                }
                            }
                        }
                    }
                }
                // Reached only when no active specialization accepted the values. Compiled code is
                // invalidated before state_0_ changes, so the compiled code never keeps a stale
                // constant for the state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            private Object executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int state = state_0_;
                if (argument0Value instanceof RubyString) {
                    RubyString argument0Value_ = (RubyString) argument0Value;
                    if (argument1Value instanceof Integer) {
                        int argument1Value_ = (int) argument1Value;
                        // tstring and encoding are read again here, not taken from execute,
                        // because this method also runs for the first call, when nothing was
                        // computed beforehand.
                        RubyEncoding encoding = null;
                        AbstractTruffleString tstring = null;
                        tstring = argument0Value_.tstring;
                        encoding = INLINED_LIB_STRING.getEncoding(this, argument0Value_);
                        if (!(StringGuards.isComplexCaseMapping(this, tstring, encoding, argument1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE))) {
                            StringHelperNodes.InvertAsciiCaseHelperNode invertAsciiCaseNode__ = this.insert(StringHelperNodes.InvertAsciiCaseHelperNode.createUpperToLower());
                            // A null cache value cannot be stored, because the fast path reads
                            // null as "not yet initialized" and would respecialize forever.
                            Objects.requireNonNull(invertAsciiCaseNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            // The fence orders the node's construction before the field write.
                            // Another thread that sees the non-null field then also sees a fully
                            // built node.
                            VarHandle.storeStoreFence();
                            this.capitalizeAsciiCodePoints_invertAsciiCaseNode_ = invertAsciiCaseNode__;
                            TruffleString.CreateCodePointIteratorNode createCodePointIteratorNode__ = this.insert(TruffleString.CreateCodePointIteratorNode.create());
                            Objects.requireNonNull(createCodePointIteratorNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            VarHandle.storeStoreFence();
                            this.capitalizeAsciiCodePoints_createCodePointIteratorNode_ = createCodePointIteratorNode__;
                            TruffleStringIterator.NextNode nextNode__ = this.insert(TruffleStringIterator.NextNode.create());
                            Objects.requireNonNull(nextNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            VarHandle.storeStoreFence();
                            this.capitalizeAsciiCodePoints_nextNode_ = nextNode__;
                            // The state bit is published only after all three cached fields are
                            // stored. A reader that sees the bit therefore finds the fields set,
                            // apart from the null checks in execute.
                            state |= 0b1 /* add-state_0 capitalizeAsciiCodePoints(RubyString, int, RubyStringLibrary, SingleByteOptimizableNode, InvertAsciiCaseHelperNode, CreateCodePointIteratorNode, NextNode, InlinedConditionProfile, InlinedConditionProfile, AbstractTruffleString, RubyEncoding) */;
                            state_0_ = state;
                            return capitalizeAsciiCodePoints(argument0Value_, argument1Value_, INLINED_LIB_STRING, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, invertAsciiCaseNode__, createCodePointIteratorNode__, nextNode__, INLINED_CAPITALIZE_ASCII_CODE_POINTS_FIRST_CHAR_IS_LOWER_PROFILE_, INLINED_CAPITALIZE_ASCII_CODE_POINTS_MODIFIED_PROFILE_, tstring, encoding);
                        }
                        RubyEncoding encoding_ = null;
                        AbstractTruffleString tstring_ = null;
                        tstring_ = argument0Value_.tstring;
                        encoding_ = INLINED_LIB_STRING.getEncoding(this, argument0Value_);
                        // Recomputed under separate locals because the first guard failed. When
                        // this also fails, the values fall through to the
                        // unsupported-specialization error.
                        if (StringGuards.isComplexCaseMapping(this, tstring_, encoding_, argument1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)) {
                            TruffleString.GetInternalByteArrayNode byteArrayNode__ = this.insert(TruffleString.GetInternalByteArrayNode.create());
                            Objects.requireNonNull(byteArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            VarHandle.storeStoreFence();
                            this.capitalizeMultiByteComplex_byteArrayNode_ = byteArrayNode__;
                            // The ASCII bit is not cleared. Both specializations can be active at
                            // once, and execute then tests them in order.
                            state |= 0b10 /* add-state_0 capitalizeMultiByteComplex(RubyString, int, RubyStringLibrary, SingleByteOptimizableNode, InlinedConditionProfile, GetInternalByteArrayNode, AbstractTruffleString, RubyEncoding) */;
                            state_0_ = state;
                            return capitalizeMultiByteComplex(argument0Value_, argument1Value_, INLINED_LIB_STRING, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_CAPITALIZE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_, byteArrayNode__, tstring_, encoding_);
                        }
                    }
                }
                // Reached when the first argument is not a RubyString or the second is not a boxed
                // Integer. The exception carries both child nodes and values for error reporting.
                throw new UnsupportedSpecializationException(this, new Node[] {argumentNodes0_, argumentNodes1_}, argument0Value, argument1Value);
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.CharacterPrintablePrimitiveNode.class)
    public static final class CharacterPrintablePrimitiveNodeFactory implements NodeFactory<StringPrimitiveNodes.CharacterPrintablePrimitiveNode> {

        private CharacterPrintablePrimitiveNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.CharacterPrintablePrimitiveNode> getNodeClass() {
            return StringPrimitiveNodes.CharacterPrintablePrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class,RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.CharacterPrintablePrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        private static final CharacterPrintablePrimitiveNodeFactory CHARACTER_PRINTABLE_PRIMITIVE_NODE_FACTORY_INSTANCE = new CharacterPrintablePrimitiveNodeFactory();

        public static NodeFactory<StringPrimitiveNodes.CharacterPrintablePrimitiveNode> getInstance() {
            return CHARACTER_PRINTABLE_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.CharacterPrintablePrimitiveNode create(RubyNode[] argumentNodes) {
            return new CharacterPrintablePrimitiveNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.CharacterPrintablePrimitiveNode.class)
        public static final class CharacterPrintablePrimitiveNodeGen extends StringPrimitiveNodes.CharacterPrintablePrimitiveNode {

            private static final InlineSupport.StateField STATE_0_CharacterPrintablePrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * In this node's state_0_, bit 0 marks isCharacterPrintable as active and bits 1-2
             * hold the ASCII profile. The profile starts at bit 1 to keep clear of the flag.
             */
            private static final InlinedConditionProfile INLINED_ASCII_PRINTABLE_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_CharacterPrintablePrimitiveNode_UPDATER.subUpdater(1, 2)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

            private CharacterPrintablePrimitiveNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[] {argumentNodes0_, argumentNodes1_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_0_;
                Object argument0Value_ = argumentNodes0_.execute(frameValue);
                Object argument1Value_ = argumentNodes1_.execute(frameValue);
                // The specialization has no guards beyond the argument types. Once bit 0 is set,
                // any Integer paired with a RubyEncoding takes this path without respecializing.
                if ((state & 0b1) != 0 /* is-state_0 isCharacterPrintable(int, RubyEncoding, InlinedConditionProfile) */ && argument0Value_ instanceof Integer) {
                    int argument0Value = (int) argument0Value_;
                    if (argument1Value_ instanceof RubyEncoding) {
                        RubyEncoding argument1Value = (RubyEncoding) argument1Value_;
                        return isCharacterPrintable(argument0Value, argument1Value, INLINED_ASCII_PRINTABLE_PROFILE_);
                    }
                }
                // Invalidation comes before the state write in executeAndSpecialize, so compiled
                // code that assumed bit 0 was clear is discarded.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            /**
             * Returns a primitive boolean; execute boxes it because its signature returns Object.
             */
            private boolean executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int state = state_0_;
                if (argument0Value instanceof Integer) {
                    int argument0Value_ = (int) argument0Value;
                    if (argument1Value instanceof RubyEncoding) {
                        RubyEncoding argument1Value_ = (RubyEncoding) argument1Value;
                        // There is only one specialization, so the state only ever goes from 0 to
                        // 1. Repeated calls with unsupported types never set the bit and always
                        // throw.
                        state |= 0b1 /* add-state_0 isCharacterPrintable(int, RubyEncoding, InlinedConditionProfile) */;
                        state_0_ = state;
                        return isCharacterPrintable(argument0Value_, argument1Value_, INLINED_ASCII_PRINTABLE_PROFILE_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {argumentNodes0_, argumentNodes1_}, argument0Value, argument1Value);
            }

        }
    }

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

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once so that every check below sees one consistent value.
                int state = state_0_;
                // All three arguments are evaluated exactly once, before any guard runs. The
                // values are handed to executeAndSpecialize instead of being evaluated again, so
                // side effects of the argument nodes never repeat.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // Zero means no path has run yet, so execution goes straight to the slow path.
                if ((state != 0)) {
                    if ((argumentNodes1Value_ instanceof Integer)) {
                        int argumentNodes1Value__ = (int) ((Integer) argumentNodes1Value_);
                        // Paths are tried in a fixed order: 7-bit, then valid, then broken. A
                        // receiver that passes an earlier guard is handled by that path even when
                        // later paths are active.
                        if ((state & 1) != 0 /* is-active stringAwkSplitAsciiOnly */) {
                            StringAwkSplitPrimitiveNodeGen.StringAwkSplitAsciiOnlyData s0_ = this.stringAwkSplitAsciiOnly_cache;
                            if ((s0_ != null)) {
                                // The cache node also serves as the node in which the inlined
                                // string helpers keep their state.
                                Node node__ = (s0_);
                                AbstractTruffleString tstringLeft__ = (INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_.getTString(node__, argumentNodes0Value_));
                                RubyEncoding encodingLeft__ = (INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_.getEncoding(node__, argumentNodes0Value_));
                                if (((StringGuards.is7Bit(tstringLeft__, encodingLeft__, this.codeRangeNode)))) {
                                    return StringPrimitiveNodes.StringAwkSplitPrimitiveNode.stringAwkSplitAsciiOnly(argumentNodes0Value_, argumentNodes1Value__, argumentNodes2Value_, node__, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_EXECUTE_BLOCK_PROFILE_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_GROW_ARRAY_PROFILE_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_TRAILING_SUBSTRING_PROFILE_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_TRAILING_EMPTY_STRING_PROFILE_, s0_.materializeNode_, s0_.readByteNode_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_YIELD_NODE_, s0_.substringNode_, s0_.loopProfile_, tstringLeft__, encodingLeft__);
                                }
                            }
                        }
                        if ((state & 2) != 0 /* is-active stringAwkSplit */) {
                            StringAwkSplitPrimitiveNodeGen.StringAwkSplitData s1_ = this.stringAwkSplit_cache;
                            if ((s1_ != null)) {
                                Node node1__ = (s1_);
                                AbstractTruffleString tstringLeft1__ = (INLINED_STRING_AWK_SPLIT_STRINGS_.getTString(node1__, argumentNodes0Value_));
                                RubyEncoding encodingLeft1__ = (INLINED_STRING_AWK_SPLIT_STRINGS_.getEncoding(node1__, argumentNodes0Value_));
                                if (((StringGuards.isValid(tstringLeft1__, encodingLeft1__, this.codeRangeNode)))) {
                                    return StringPrimitiveNodes.StringAwkSplitPrimitiveNode.stringAwkSplit(argumentNodes0Value_, argumentNodes1Value__, argumentNodes2Value_, node1__, INLINED_STRING_AWK_SPLIT_STRINGS_, INLINED_STRING_AWK_SPLIT_EXECUTE_BLOCK_PROFILE_, INLINED_STRING_AWK_SPLIT_GROW_ARRAY_PROFILE_, INLINED_STRING_AWK_SPLIT_TRAILING_SUBSTRING_PROFILE_, s1_.createCodePointIteratorNode_, s1_.nextNode_, s1_.substringNode_, INLINED_STRING_AWK_SPLIT_LOOP_PROFILE_, INLINED_STRING_AWK_SPLIT_YIELD_NODE_, tstringLeft1__, encodingLeft1__);
                                }
                            }
                        }
                        if ((state & 4) != 0 /* is-active broken */) {
                            Node node2__ = (this);
                            AbstractTruffleString tstringLeft2__ = (INLINED_BROKEN_STRINGS_.getTString(node2__, argumentNodes0Value_));
                            RubyEncoding encodingLeft2__ = (INLINED_BROKEN_STRINGS_.getEncoding(node2__, argumentNodes0Value_));
                            if (((StringGuards.isBrokenCodeRange(tstringLeft2__, encodingLeft2__, this.codeRangeNode)))) {
                                return StringPrimitiveNodes.StringAwkSplitPrimitiveNode.broken(argumentNodes0Value_, argumentNodes1Value__, argumentNodes2Value_, node2__, INLINED_BROKEN_STRINGS_, tstringLeft2__, encodingLeft2__);
                            }
                        }
                    }
                }
                // The slow path changes compilation-final state, so compiled code that reaches
                // here must be discarded first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            /**
             * Activates the first path whose guard accepts the arguments, records it in state_0_
             * and runs it. Throws UnsupportedSpecializationException when the second argument is
             * not an Integer or when no guard matches.
             */
            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state = state_0_;
                if ((argumentNodes1Value instanceof Integer)) {
                    int argumentNodes1Value_ = (int) ((Integer) argumentNodes1Value);
                    RubyEncoding encodingLeft__ = null;
                    AbstractTruffleString tstringLeft__ = null;
                    Node node__ = null;
                    {
                        StringAwkSplitPrimitiveNodeGen.StringAwkSplitAsciiOnlyData s0_;
                        // Repeats only when another thread publishes a cache between the volatile
                        // read and the compare-and-set. The next round then reuses that thread's
                        // cache.
                        while (true) {
                            int count0_ = 0;
                            s0_ = (STRING_AWK_SPLIT_ASCII_ONLY_CACHE_UPDATER.getVolatile(this));
                            StringAwkSplitPrimitiveNodeGen.StringAwkSplitAsciiOnlyData prev = s0_;
                            if (s0_ != null) {
                                node__ = (s0_);
                                tstringLeft__ = (INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_.getTString(node__, argumentNodes0Value));
                                encodingLeft__ = (INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_.getEncoding(node__, argumentNodes0Value));
                                // If an existing cache's guard fails, this path does not fit the
                                // receiver. The loop exits with s0_ null and the next path is
                                // tried, without allocating a second cache.
                                if (!StringGuards.is7Bit(tstringLeft__, encodingLeft__, this.codeRangeNode)) {
                                    count0_++;
                                    s0_ = null;
                                }
                            }
                            if (s0_ != null || count0_ >= 1) {
                                break;
                            }
                            // A fresh cache is inserted before the guard runs, because the guard's
                            // string lookups need it as their inline node. If the guard then
                            // fails, the cache is dropped without being published.
                            s0_ = (insert(new StringAwkSplitPrimitiveNodeGen.StringAwkSplitAsciiOnlyData()));
                            node__ = (s0_);
                            tstringLeft__ = (INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_.getTString(node__, argumentNodes0Value));
                            encodingLeft__ = (INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_.getEncoding(node__, argumentNodes0Value));
                            if (!StringGuards.is7Bit(tstringLeft__, encodingLeft__, this.codeRangeNode)) {
                                s0_ = null;
                                break;
                            }
                            TruffleString.MaterializeNode materializeNode__ = (s0_.insert(TruffleString.MaterializeNode.create()));
                            // A null cached child is rejected, because null in the cache field is
                            // what marks a path as not yet set up.
                            materializeNode__ = Objects.requireNonNull(materializeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s0_.materializeNode_ = materializeNode__;
                            TruffleString.ReadByteNode readByteNode__ = (s0_.insert(TruffleString.ReadByteNode.create()));
                            readByteNode__ = Objects.requireNonNull(readByteNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s0_.readByteNode_ = readByteNode__;
                            TruffleString.SubstringByteIndexNode substringNode__ = (s0_.insert(TruffleString.SubstringByteIndexNode.create()));
                            substringNode__ = Objects.requireNonNull(substringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s0_.substringNode_ = substringNode__;
                            LoopConditionProfile loopProfile__ = (LoopConditionProfile.create());
                            loopProfile__ = Objects.requireNonNull(loopProfile__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s0_.loopProfile_ = loopProfile__;
                            // Publishes only if the field still holds the value read at the top of
                            // the loop. state_0_ is set only after the cache is visible, and the
                            // fast path also checks for null.
                            if (STRING_AWK_SPLIT_ASCII_ONLY_CACHE_UPDATER.compareAndSet(this, prev, s0_)) {
                                state |= 0b1;
                                state_0_ = state;
                                break;
                            }
                        }
                        if (s0_ != null) {
                            return StringPrimitiveNodes.StringAwkSplitPrimitiveNode.stringAwkSplitAsciiOnly(argumentNodes0Value, argumentNodes1Value_, argumentNodes2Value, node__, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_EXECUTE_BLOCK_PROFILE_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_GROW_ARRAY_PROFILE_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_TRAILING_SUBSTRING_PROFILE_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_TRAILING_EMPTY_STRING_PROFILE_, s0_.materializeNode_, s0_.readByteNode_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_YIELD_NODE_, s0_.substringNode_, s0_.loopProfile_, tstringLeft__, encodingLeft__);
                        }
                    }
                    RubyEncoding encodingLeft1__ = null;
                    AbstractTruffleString tstringLeft1__ = null;
                    Node node1__ = null;
                    {
                        // Same publish-once pattern as the 7-bit cache, for receivers whose code
                        // range is valid.
                        StringAwkSplitPrimitiveNodeGen.StringAwkSplitData s1_;
                        while (true) {
                            int count1_ = 0;
                            s1_ = (STRING_AWK_SPLIT_CACHE_UPDATER.getVolatile(this));
                            StringAwkSplitPrimitiveNodeGen.StringAwkSplitData prev = s1_;
                            if (s1_ != null) {
                                node1__ = (s1_);
                                tstringLeft1__ = (INLINED_STRING_AWK_SPLIT_STRINGS_.getTString(node1__, argumentNodes0Value));
                                encodingLeft1__ = (INLINED_STRING_AWK_SPLIT_STRINGS_.getEncoding(node1__, argumentNodes0Value));
                                // A failing guard on an existing cache skips to the broken path
                                // instead of building a second cache.
                                if (!StringGuards.isValid(tstringLeft1__, encodingLeft1__, this.codeRangeNode)) {
                                    count1_++;
                                    s1_ = null;
                                }
                            }
                            if (s1_ != null || count1_ >= 1) {
                                break;
                            }
                            s1_ = (insert(new StringAwkSplitPrimitiveNodeGen.StringAwkSplitData()));
                            node1__ = (s1_);
                            tstringLeft1__ = (INLINED_STRING_AWK_SPLIT_STRINGS_.getTString(node1__, argumentNodes0Value));
                            encodingLeft1__ = (INLINED_STRING_AWK_SPLIT_STRINGS_.getEncoding(node1__, argumentNodes0Value));
                            if (!StringGuards.isValid(tstringLeft1__, encodingLeft1__, this.codeRangeNode)) {
                                s1_ = null;
                                break;
                            }
                            TruffleString.CreateCodePointIteratorNode createCodePointIteratorNode__ = (s1_.insert(TruffleString.CreateCodePointIteratorNode.create()));
                            createCodePointIteratorNode__ = Objects.requireNonNull(createCodePointIteratorNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s1_.createCodePointIteratorNode_ = createCodePointIteratorNode__;
                            TruffleStringIterator.NextNode nextNode__ = (s1_.insert(TruffleStringIterator.NextNode.create()));
                            nextNode__ = Objects.requireNonNull(nextNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s1_.nextNode_ = nextNode__;
                            TruffleString.SubstringByteIndexNode substringNode__ = (s1_.insert(TruffleString.SubstringByteIndexNode.create()));
                            substringNode__ = Objects.requireNonNull(substringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s1_.substringNode_ = substringNode__;
                            // On success, bit 0b10 is added to whatever bits earlier steps already
                            // set in the local state.
                            if (STRING_AWK_SPLIT_CACHE_UPDATER.compareAndSet(this, prev, s1_)) {
                                state |= 0b10;
                                state_0_ = state;
                                break;
                            }
                        }
                        if (s1_ != null) {
                            return StringPrimitiveNodes.StringAwkSplitPrimitiveNode.stringAwkSplit(argumentNodes0Value, argumentNodes1Value_, argumentNodes2Value, node1__, INLINED_STRING_AWK_SPLIT_STRINGS_, INLINED_STRING_AWK_SPLIT_EXECUTE_BLOCK_PROFILE_, INLINED_STRING_AWK_SPLIT_GROW_ARRAY_PROFILE_, INLINED_STRING_AWK_SPLIT_TRAILING_SUBSTRING_PROFILE_, s1_.createCodePointIteratorNode_, s1_.nextNode_, s1_.substringNode_, INLINED_STRING_AWK_SPLIT_LOOP_PROFILE_, INLINED_STRING_AWK_SPLIT_YIELD_NODE_, tstringLeft1__, encodingLeft1__);
                        }
                    }
                    // The broken path keeps no cache; the inlined helpers keep their state in this
                    // node itself.
                    RubyEncoding encodingLeft2__ = null;
                    AbstractTruffleString tstringLeft2__ = null;
                    Node node2__ = null;
                    boolean broken_done = false;
                    // If the path is already active and its guard passes, it runs without touching
                    // state_0_.
                    if ((state & 0b100) != 0 /* is-active broken */) {
                        node2__ = (this);
                        tstringLeft2__ = (INLINED_BROKEN_STRINGS_.getTString(node2__, argumentNodes0Value));
                        encodingLeft2__ = (INLINED_BROKEN_STRINGS_.getEncoding(node2__, argumentNodes0Value));
                        if (StringGuards.isBrokenCodeRange(tstringLeft2__, encodingLeft2__, this.codeRangeNode)) {
                            broken_done = true;
                        }
                    }
                    if (!(broken_done)) {
                        node2__ = (this);
                        tstringLeft2__ = (INLINED_BROKEN_STRINGS_.getTString(node2__, argumentNodes0Value));
                        encodingLeft2__ = (INLINED_BROKEN_STRINGS_.getEncoding(node2__, argumentNodes0Value));
                        // The path is activated only when its guard holds. An already active path
                        // whose guard failed falls through to the exception.
                        if (StringGuards.isBrokenCodeRange(tstringLeft2__, encodingLeft2__, this.codeRangeNode) && (state & 0b100) == 0 /* is-not-active broken */) {
                            state |= 0b100;
                            state_0_ = state;
                            broken_done = true;
                        }
                    }
                    if (broken_done) {
                        return StringPrimitiveNodes.StringAwkSplitPrimitiveNode.broken(argumentNodes0Value, argumentNodes1Value_, argumentNodes2Value, node2__, INLINED_BROKEN_STRINGS_, tstringLeft2__, encodingLeft2__);
                    }
                }
                // Reports the three argument nodes and their values. Reached when the second
                // argument is not an Integer or when the receiver fits none of the code-range
                // guards.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

            /**
             * Cached children of the 7-bit path. DenyReplace keeps node replacement from swapping
             * it out, which would detach it from the cache field.
             */
            @GeneratedBy(StringPrimitiveNodes.StringAwkSplitPrimitiveNode.class)
            @DenyReplace
            private static final class StringAwkSplitAsciiOnlyData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * State bits for the helpers inlined into this cache node, accessed through field
                 * handles.
                 */
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int stringAwkSplitAsciiOnly_state_0_;
                @Node.Child TruffleString.MaterializeNode materializeNode_;
                @Node.Child TruffleString.ReadByteNode readByteNode_;
                /**
                 * Storage for the inlined yield node, reached through field handles rather than by
                 * name in this file.
                 */
                @Node.Child @InlineSupport.UnsafeAccessedField private Node stringAwkSplitAsciiOnly_yieldNode__field1_;
                @Node.Child @InlineSupport.UnsafeAccessedField private Node stringAwkSplitAsciiOnly_yieldNode__field2_;
                @Node.Child TruffleString.SubstringByteIndexNode substringNode_;
                @CompilerDirectives.CompilationFinal LoopConditionProfile loopProfile_;

                StringAwkSplitAsciiOnlyData() {
                }

                /**
                 * Returns a lookup with access to this class's private fields, which are read and
                 * written through field handles.
                 */
                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }
            }

            /**
             * Cached children of the valid path. Unlike the 7-bit path, its loop profile is
             * inlined into plain fields instead of being held as an object.
             */
            @GeneratedBy(StringPrimitiveNodes.StringAwkSplitPrimitiveNode.class)
            @DenyReplace
            private static final class StringAwkSplitData extends Node implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int stringAwkSplit_state_0_;
                /**
                 * The long and int slots that back the inlined loop profile.
                 */
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private long stringAwkSplit_loopProfile__field0_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int stringAwkSplit_loopProfile__field1_;
                @Node.Child TruffleString.CreateCodePointIteratorNode createCodePointIteratorNode_;
                @Node.Child TruffleStringIterator.NextNode nextNode_;
                /**
                 * Storage for the inlined yield node of the valid path.
                 */
                @Node.Child @InlineSupport.UnsafeAccessedField private Node stringAwkSplit_yieldNode__field1_;
                @Node.Child @InlineSupport.UnsafeAccessedField private Node stringAwkSplit_yieldNode__field2_;
                @Node.Child TruffleString.SubstringByteIndexNode substringNode_;

                StringAwkSplitData() {
                }

                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.StringChrAtPrimitiveNode.class)
    public static final class StringChrAtPrimitiveNodeFactory implements NodeFactory<StringPrimitiveNodes.StringChrAtPrimitiveNode> {

        /**
         * Factories are stateless, so a single shared instance is handed out by getInstance.
         */
        private static final StringChrAtPrimitiveNodeFactory STRING_CHR_AT_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringChrAtPrimitiveNodeFactory();

        private StringChrAtPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringChrAtPrimitiveNode> getNodeClass() {
            return StringPrimitiveNodes.StringChrAtPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child per primitive argument: the string and the index.
            return List.of(RubyNode.class, RubyNode.class
                    );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(
                        RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringChrAtPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null. Any other
            // count or type raises IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringPrimitiveNodes.StringChrAtPrimitiveNode> getInstance() {
            return STRING_CHR_AT_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringChrAtPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringChrAtPrimitiveNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.StringChrAtPrimitiveNode.class)
        public static final class StringChrAtPrimitiveNodeGen extends StringPrimitiveNodes.StringChrAtPrimitiveNode {

            @DenyReplace
            @GeneratedBy(StringPrimitiveNodes.StringChrAtPrimitiveNode.class)
            private static final class StringChrAtSingleByteData extends Node implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int stringChrAtSingleByte_state_0_;
                @Node.Child TruffleString.SubstringByteIndexNode substringByteIndexNode_;

                @SuppressWarnings("unused") StringChrAtSingleByteData() {
                    super();
                }

                /**
                 * The updaters are built in the outer class, but they need access to this class's
                 * private state field. This lookup provides that access.
                 */
                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }

            }

            @GeneratedBy(StringPrimitiveNodes.StringChrAtPrimitiveNode.class)
            @DenyReplace
            private static final class StringChrAtData extends Node implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int stringChrAt_state_0_;
                @Node.Child @InlineSupport.UnsafeAccessedField private Node stringChrAt_getActualEncodingNode__field1_;
                @Node.Child TruffleString.SubstringByteIndexNode substringByteIndexNode_;
                @Node.Child TruffleString.ForceEncodingNode forceEncodingNode_;
                @Node.Child TruffleString.ByteLengthOfCodePointNode byteLengthOfCodePointNode_;

                @SuppressWarnings("unused") StringChrAtData() {
                    super();
                }

                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }

            }

            /**
             * state_1_ bits 0-5 hold the inlined library state used for out-of-bounds strings.
             * That library is kept on the node itself rather than in a specialization data object.
             */
            private static final InlineSupport.StateField STATE_1_StringChrAtPrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            private static final RubyStringLibrary INLINED_STRING_CHR_AT_OUT_OF_BOUNDS_STRINGS_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_1_StringChrAtPrimitiveNode_UPDATER.subUpdater(0, 6)));
            private static final InlineSupport.StateField STRING_CHR_AT_SINGLE_BYTE_STRING_CHR_AT_PRIMITIVE_NODE_STRING_CHR_AT_SINGLE_BYTE_STATE_0_UPDATER = InlineSupport.StateField.create(StringChrAtSingleByteData.lookup_(), "stringChrAtSingleByte_state_0_");
            private static final RubyStringLibrary INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STRING_CHR_AT_SINGLE_BYTE_STRING_CHR_AT_PRIMITIVE_NODE_STRING_CHR_AT_SINGLE_BYTE_STATE_0_UPDATER.subUpdater(0, 6)));
            private static final InlineSupport.StateField STRING_CHR_AT_STRING_CHR_AT_PRIMITIVE_NODE_STRING_CHR_AT_STATE_0_UPDATER = InlineSupport.StateField.create(StringChrAtData.lookup_(), "stringChrAt_state_0_");
            private static final RubyStringLibrary INLINED_STRING_CHR_AT_STRINGS_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STRING_CHR_AT_STRING_CHR_AT_PRIMITIVE_NODE_STRING_CHR_AT_STATE_0_UPDATER.subUpdater(0, 6)));
            /**
             * Within stringChrAt_state_0_, bits 0-5 belong to the string library, bits 6-7 to the
             * encoding node and bits 8-9 to the broken profile. The encoding node also keeps a
             * child node in stringChrAt_getActualEncodingNode__field1_.
             */
            private static final EncodingNodes.GetActualEncodingNode INLINED_STRING_CHR_AT_GET_ACTUAL_ENCODING_NODE_ = EncodingNodesFactory.GetActualEncodingNodeGen.inline(InlineSupport.InlineTarget.create(EncodingNodes.GetActualEncodingNode.class, STRING_CHR_AT_STRING_CHR_AT_PRIMITIVE_NODE_STRING_CHR_AT_STATE_0_UPDATER.subUpdater(6, 2), InlineSupport.ReferenceField.create(StringChrAtData.lookup_(), "stringChrAt_getActualEncodingNode__field1_", Node.class)));
            private static final InlinedConditionProfile INLINED_STRING_CHR_AT_BROKEN_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STRING_CHR_AT_STRING_CHR_AT_PRIMITIVE_NODE_STRING_CHR_AT_STATE_0_UPDATER.subUpdater(8, 2)));
            /**
             * These updaters give access to the two specialization data children. Each child holds
             * the cached nodes and inlined state of one specialization.
             */
            static final InlineSupport.ReferenceField<StringChrAtSingleByteData> STRING_CHR_AT_SINGLE_BYTE_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "stringChrAtSingleByte_cache", StringChrAtSingleByteData.class);
            static final InlineSupport.ReferenceField<StringChrAtData> STRING_CHR_AT_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "stringChrAt_cache", StringChrAtData.class);
            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @CompilerDirectives.CompilationFinal private int state_0_;
            @InlineSupport.UnsafeAccessedField @CompilerDirectives.CompilationFinal private int state_1_;
            @Child private TruffleString.GetByteCodeRangeNode codeRangeNode;
            @Child @InlineSupport.UnsafeAccessedField private StringChrAtSingleByteData stringChrAtSingleByte_cache;
            @Child @InlineSupport.UnsafeAccessedField private StringChrAtData stringChrAt_cache;

            private StringChrAtPrimitiveNodeGen(RubyNode[] argumentNodes) {
                // A null or short array leaves the missing argument children null rather than
                // failing here.
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A new array is built on each call, so changing it does not change the node's
                // children.
                return new RubyNode[] {argumentNodes0_, argumentNodes1_};
            }

            /**
             * Fast path: only specializations whose bit is already set are tried. Anything
             * unmatched, including a non-Integer index, goes to executeAndSpecialize.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_0_;
                Object argumentNodes0Value_ = argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = argumentNodes1_.execute(frameValue);
                // With no bit set, nothing can match, so the call falls straight through to
                // specialization.
                if (state != 0 /* is-active */ && argumentNodes1Value_ instanceof Integer) {
                    int argumentNodes1Value__ = (int) argumentNodes1Value_;
                    if ((state & 0b1) != 0 /* is-active stringChrAtOutOfBounds */) {
                        Node node__ = (this);
                        // The same bounds test is repeated in the later branches, so an
                        // out-of-range index never reaches a specialization that would index into
                        // the bytes.
                        if (StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(INLINED_STRING_CHR_AT_OUT_OF_BOUNDS_STRINGS_.byteLength(node__, argumentNodes0Value_), argumentNodes1Value__)) {
                            return StringPrimitiveNodes.StringChrAtPrimitiveNode.stringChrAtOutOfBounds(argumentNodes0Value_, argumentNodes1Value__, INLINED_STRING_CHR_AT_OUT_OF_BOUNDS_STRINGS_, node__);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active stringChrAtSingleByte */) {
                        StringChrAtSingleByteData s1_ = stringChrAtSingleByte_cache;
                        if (s1_ != null) {
                            TruffleString.GetByteCodeRangeNode code_Range = this.codeRangeNode;
                            // Guards against a cache node published before the shared code range
                            // node was stored. The call then takes the slow path instead.
                            if (code_Range != null) {
                                // The data node is the inline target, so inlined helpers keep
                                // their per-specialization state in that node's fields.
                                Node inlineTarget = (s1_);
                                AbstractTruffleString t_string = INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_.getTString(inlineTarget, argumentNodes0Value_);
                                RubyEncoding encoding = INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_.getEncoding(inlineTarget, argumentNodes0Value_);
                                boolean indexOutOfBounds__ = StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(t_string.byteLength(encoding.tencoding), argumentNodes1Value__);
                                if (!indexOutOfBounds__ && StringGuards.is7Bit(t_string, encoding, code_Range)) {
                                    return StringPrimitiveNodes.StringChrAtPrimitiveNode.stringChrAtSingleByte(argumentNodes0Value_, argumentNodes1Value__, inlineTarget, INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_, code_Range, s1_.substringByteIndexNode_, t_string, encoding);
                                }
                            }
                        }
                    }
                    if ((state & 0b100) != 0 /* is-active stringChrAt */) {
                        StringChrAtData s9_ = stringChrAt_cache;
                        if (s9_ != null) {
                            TruffleString.GetByteCodeRangeNode code_Range2 = this.codeRangeNode;
                            if (code_Range2 != null) {
                                Node inlineTarget2 = (s9_);
                                AbstractTruffleString originalT_string = INLINED_STRING_CHR_AT_STRINGS_.getTString(inlineTarget2, argumentNodes0Value_);
                                RubyEncoding originalEncoding = INLINED_STRING_CHR_AT_STRINGS_.getEncoding(inlineTarget2, argumentNodes0Value_);
                                boolean indexOutOfBounds = StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(originalT_string.byteLength(originalEncoding.tencoding), argumentNodes1Value__);
                                // The negated 7-bit test keeps this branch disjoint from the
                                // single-byte one above.
                                if (!indexOutOfBounds && !StringGuards.is7Bit(originalT_string, originalEncoding, code_Range2)) {
                                    return StringPrimitiveNodes.StringChrAtPrimitiveNode.stringChrAt(argumentNodes0Value_, argumentNodes1Value__, inlineTarget2, INLINED_STRING_CHR_AT_STRINGS_, code_Range2, INLINED_STRING_CHR_AT_GET_ACTUAL_ENCODING_NODE_, s9_.substringByteIndexNode_, s9_.forceEncodingNode_, s9_.byteLengthOfCodePointNode_, INLINED_STRING_CHR_AT_BROKEN_PROFILE_, originalT_string, originalEncoding);
                                }
                            }
                        }
                    }
                }
                // Needed because state_0_ and the cache fields are compilation-final. Changing
                // them from compiled code without invalidating would leave stale machine code.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            /**
             * Slow path: it matches the arguments again, sets up at most one new specialization,
             * and then runs it. With state 0b101, an in-bounds 7-bit string misses both active
             * cases and ends here with the state becoming 0b111.
             */
            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state = state_0_;
                if (argumentNodes1Value instanceof Integer) {
                    int argumentNodes1Value_ = (int) argumentNodes1Value;
                    Node node__ = null;
                    boolean indexOutOfBounds__ = false;
                    // An already active out-of-bounds case is reused without touching state.
                    if ((state & 0b1) != 0 /* is-active stringChrAtOutOfBounds */) {
                        node__ = (this);
                        if (StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(INLINED_STRING_CHR_AT_OUT_OF_BOUNDS_STRINGS_.byteLength(node__, argumentNodes0Value), argumentNodes1Value_)) {
                            indexOutOfBounds__ = true;
                        }
                    }
                    if (!indexOutOfBounds__) {
                        node__ = (this);
                        // The is-not-active check stops the bit from being set twice. The state is
                        // written before the result is computed.
                        if (StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(INLINED_STRING_CHR_AT_OUT_OF_BOUNDS_STRINGS_.byteLength(node__, argumentNodes0Value), argumentNodes1Value_) && (state & 0b1) == 0 /* is-not-active stringChrAtOutOfBounds */) {
                            state = state | 0b1 /* add-active stringChrAtOutOfBounds */;
                            state_0_ = state;
                            indexOutOfBounds__ = true;
                        }
                    }
                    if (indexOutOfBounds__) {
                        return StringPrimitiveNodes.StringChrAtPrimitiveNode.stringChrAtOutOfBounds(argumentNodes0Value, argumentNodes1Value_, INLINED_STRING_CHR_AT_OUT_OF_BOUNDS_STRINGS_, node__);
                    }
                    RubyEncoding encoding = null;
                    AbstractTruffleString t_string = null;
                    Node inlineTarget = null;
                    StringChrAtSingleByteData s1_;
                    // Retries until the cache entry is published or found unusable.
                    while (true) {
                        // Entry limit is one. A count of one means an existing entry failed its
                        // guards, and no second entry is created.
                        int stringChrAtSingleByte__entryCount__ = 0;
                        s1_ = STRING_CHR_AT_SINGLE_BYTE_CACHE_UPDATER.getVolatile(this);
                        StringChrAtSingleByteData s1_original = s1_;
                        if (s1_ != null) {
                            TruffleString.GetByteCodeRangeNode code_Range = this.codeRangeNode;
                            if (code_Range != null) {
                                inlineTarget = (s1_);
                                t_string = INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_.getTString(inlineTarget, argumentNodes0Value);
                                encoding = INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_.getEncoding(inlineTarget, argumentNodes0Value);
                                // A cached entry whose guards fail for these arguments is not
                                // used. Control moves on to the general specialization.
                                if (StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(t_string.byteLength(encoding.tencoding), argumentNodes1Value_)
                                        || !StringGuards.is7Bit(t_string, encoding, code_Range)) {
                                    stringChrAtSingleByte__entryCount__++;
                                    s1_ = null;
                                }
                            } else {
                                stringChrAtSingleByte__entryCount__++;
                                s1_ = null;
                            }
                        }
                        if (s1_ != null || stringChrAtSingleByte__entryCount__ >= 1) {
                            break;
                        }
                        // The data node is inserted before its guards are checked, so inlined
                        // reads use it as their target. If a guard fails, it is simply dropped and
                        // never published.
                        s1_ = this.insert(new StringChrAtSingleByteData());
                        inlineTarget = (s1_);
                        t_string = INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_.getTString(inlineTarget, argumentNodes0Value);
                        encoding = INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_.getEncoding(inlineTarget, argumentNodes0Value);
                        // This is only reached when the out-of-bounds case did not match, so it
                        // normally stays false. The check is kept for consistency with the guard
                        // order.
                        if (StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(t_string.byteLength(encoding.tencoding), argumentNodes1Value_)) {
                            s1_ = null;
                            break;
                        }
                        TruffleString.GetByteCodeRangeNode code_Range_shared = this.codeRangeNode;
                        TruffleString.GetByteCodeRangeNode code_Range;
                        if (code_Range_shared != null) {
                            code_Range = code_Range_shared;
                        } else {
                            // Created under the data node first. It moves to the shared field only
                            // once the 7-bit guard passes.
                            code_Range = s1_.insert(TruffleString.GetByteCodeRangeNode.create());
                            // Null is reserved for "not yet initialized" in the shared field, so a
                            // null factory result cannot be told apart from that state.
                            if (code_Range == null) {
                                throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (!StringGuards.is7Bit(t_string, encoding, code_Range)) {
                            s1_ = null;
                            break;
                        }
                        // Written only while still null, so a node already stored by the other
                        // specialization is kept.
                        if (this.codeRangeNode == null) {
                            this.codeRangeNode = code_Range;
                        }
                        TruffleString.SubstringByteIndexNode substringByteIndexNode__ = s1_.insert(TruffleString.SubstringByteIndexNode.create());
                        Objects.requireNonNull(substringByteIndexNode__,
                                        "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s1_.substringByteIndexNode_ = substringByteIndexNode__;
                        // Fails if another thread published an entry in between. In that case the
                        // loop reads again and validates that entry.
                        if (STRING_CHR_AT_SINGLE_BYTE_CACHE_UPDATER.compareAndSet(this, s1_original, s1_)) {
                            state = state | 0b10 /* add-active stringChrAtSingleByte */;
                            state_0_ = state;
                            break;
                        }
                    }
                    // A null result means this specialization did not apply, and the general one
                    // is tried next.
                    if (s1_ != null) {
                        return StringPrimitiveNodes.StringChrAtPrimitiveNode.stringChrAtSingleByte(argumentNodes0Value, argumentNodes1Value_, inlineTarget, INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_, this.codeRangeNode, s1_.substringByteIndexNode_, t_string, encoding);
                    }
                    RubyEncoding originalEncoding1 = null;
                    AbstractTruffleString originalT_string1 = null;
                    Node inlineTarget2 = null;
                    StringChrAtData s9_;
                    // Retries until the cache entry is published or found unusable.
                    while (true) {
                        int stringChrAt__entryCount__ = 0;
                        s9_ = STRING_CHR_AT_CACHE_UPDATER.getVolatile(this);
                        StringChrAtData s9_original = s9_;
                        if (s9_ != null) {
                            TruffleString.GetByteCodeRangeNode code_Range2 = this.codeRangeNode;
                            if (code_Range2 != null) {
                                inlineTarget2 = (s9_);
                                originalT_string1 = INLINED_STRING_CHR_AT_STRINGS_.getTString(inlineTarget2, argumentNodes0Value);
                                originalEncoding1 = INLINED_STRING_CHR_AT_STRINGS_.getEncoding(inlineTarget2, argumentNodes0Value);
                                // The 7-bit condition is inverted here compared with the
                                // single-byte path.
                                if (StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(originalT_string1.byteLength(originalEncoding1.tencoding), argumentNodes1Value_)
                                        || StringGuards.is7Bit(originalT_string1, originalEncoding1, code_Range2)) {
                                    stringChrAt__entryCount__++;
                                    s9_ = null;
                                }
                            } else {
                                stringChrAt__entryCount__++;
                                s9_ = null;
                            }
                        }
                        // Same single-entry limit as above. A rejected entry sends the call to
                        // UnsupportedSpecializationException.
                        if (s9_ != null || stringChrAt__entryCount__ >= 1) {
                            break;
                        }
                        s9_ = this.insert(new StringChrAtData());
                        inlineTarget2 = (s9_);
                        originalT_string1 = INLINED_STRING_CHR_AT_STRINGS_.getTString(inlineTarget2, argumentNodes0Value);
                        originalEncoding1 = INLINED_STRING_CHR_AT_STRINGS_.getEncoding(inlineTarget2, argumentNodes0Value);
                        if (StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(originalT_string1.byteLength(originalEncoding1.tencoding), argumentNodes1Value_)) {
                            s9_ = null;
                            break;
                        }
                        TruffleString.GetByteCodeRangeNode code_Range2_shared = this.codeRangeNode;
                        TruffleString.GetByteCodeRangeNode code_Range2;
                        if (code_Range2_shared != null) {
                            code_Range2 = code_Range2_shared;
                        } else {
                            code_Range2 = s9_.insert(TruffleString.GetByteCodeRangeNode.create());
                            if (code_Range2 == null) {
                                throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        // 7-bit strings belong to the single-byte specialization. Reaching this
                        // point with one means the single-byte cache was already taken by an entry
                        // that did not match.
                        if (StringGuards.is7Bit(originalT_string1, originalEncoding1, code_Range2)) {
                            s9_ = null;
                            break;
                        }
                        if (this.codeRangeNode == null) {
                            this.codeRangeNode = code_Range2;
                        }
                        TruffleString.SubstringByteIndexNode substringByteIndexNode__1 = s9_.insert(TruffleString.SubstringByteIndexNode.create());
                        Objects.requireNonNull(substringByteIndexNode__1,
                                        "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s9_.substringByteIndexNode_ = substringByteIndexNode__1;
                        TruffleString.ForceEncodingNode forceEncodingNode__ = s9_.insert(TruffleString.ForceEncodingNode.create());
                        Objects.requireNonNull(forceEncodingNode__,
                                        "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s9_.forceEncodingNode_ = forceEncodingNode__;
                        TruffleString.ByteLengthOfCodePointNode byteLengthOfCodePointNode__ = s9_.insert(TruffleString.ByteLengthOfCodePointNode.create());
                        Objects.requireNonNull(byteLengthOfCodePointNode__,
                                        "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s9_.byteLengthOfCodePointNode_ = byteLengthOfCodePointNode__;
                        // The state bit is set only after a successful publish, so the fast path
                        // never sees the bit without its data node.
                        if (STRING_CHR_AT_CACHE_UPDATER.compareAndSet(this, s9_original, s9_)) {
                            state = state | 0b100 /* add-active stringChrAt */;
                            state_0_ = state;
                            break;
                        }
                    }
                    if (s9_ != null) {
                        return StringPrimitiveNodes.StringChrAtPrimitiveNode.stringChrAt(argumentNodes0Value, argumentNodes1Value_, inlineTarget2, INLINED_STRING_CHR_AT_STRINGS_, this.codeRangeNode, INLINED_STRING_CHR_AT_GET_ACTUAL_ENCODING_NODE_, s9_.substringByteIndexNode_, s9_.forceEncodingNode_, s9_.byteLengthOfCodePointNode_, INLINED_STRING_CHR_AT_BROKEN_PROFILE_, originalT_string1, originalEncoding1);
                    }
                }
                // Reached for a non-Integer index, or when every in-bounds cache slot is already
                // held by an entry that rejects these arguments.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.StringByteSubstringPrimitiveNode.class)
    public static final class StringByteSubstringPrimitiveNodeFactory implements NodeFactory<StringPrimitiveNodes.StringByteSubstringPrimitiveNode> {

        private static final StringByteSubstringPrimitiveNodeFactory STRING_BYTE_SUBSTRING_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringByteSubstringPrimitiveNodeFactory();

        private StringByteSubstringPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringByteSubstringPrimitiveNode> getNodeClass() {
            return StringPrimitiveNodes.StringByteSubstringPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children: the string, the start byte index, and an optional length that may be
            // NotProvided.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class
                    );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(
                        RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringByteSubstringPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringPrimitiveNodes.StringByteSubstringPrimitiveNode> getInstance() {
            return STRING_BYTE_SUBSTRING_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringByteSubstringPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringByteSubstringPrimitiveNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.StringByteSubstringPrimitiveNode.class)
        public static final class StringByteSubstringPrimitiveNodeGen extends StringPrimitiveNodes.StringByteSubstringPrimitiveNode {

            private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final RubyStringLibrary INLINED_LIB_STRING = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_UPDATER.subUpdater(5, 6)));
            private static final StringHelperNodes.NormalizeIndexNode INLINED_NORMALIZE_INDEX_NODE = StringHelperNodesFactory.NormalizeIndexNodeGen.inline(InlineSupport.InlineTarget.create(StringHelperNodes.NormalizeIndexNode.class, STATE_0_UPDATER.subUpdater(11, 2)));
            /**
             * This second updater works on the same state_0_ field as STATE_0_UPDATER. Bits 0-2
             * are specialization flags. Bits 3-4, 5-10, 11-12, 13-14, 15-16 and 17-18 belong to
             * the profiles, library and index node below. Any new inlined state must take bits
             * outside these ranges, or it would corrupt existing state.
             */
            private static final InlineSupport.StateField STATE_0_StringByteSubstringPrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final InlinedConditionProfile INLINED_STRING_BYTE_SUBSTRING0_INDEX_OUT_OF_BOUNDS_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringByteSubstringPrimitiveNode_UPDATER.subUpdater(3, 2)));
            private static final InlinedConditionProfile INLINED_STRING_BYTE_SUBSTRING1_NEGATIVE_LENGTH_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringByteSubstringPrimitiveNode_UPDATER.subUpdater(13, 2)));
            private static final InlinedConditionProfile INLINED_STRING_BYTE_SUBSTRING1_INDEX_OUT_OF_BOUNDS_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringByteSubstringPrimitiveNode_UPDATER.subUpdater(15, 2)));
            private static final InlinedConditionProfile INLINED_STRING_BYTE_SUBSTRING1_LENGTH_TOO_LONG_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringByteSubstringPrimitiveNode_UPDATER.subUpdater(17, 2)));
            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @Child private TruffleString.SubstringByteIndexNode substringNode;

            private StringByteSubstringPrimitiveNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
                this.argumentNodes2_ = argumentNodes != null && 2 < argumentNodes.length ? argumentNodes[2] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[] {argumentNodes0_, argumentNodes1_, argumentNodes2_};
            }

            // The fallback applies only when no active integer specialization matches the arguments.
            private boolean fallbackGuard_(int state_0, Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                if (argumentNodes1Value instanceof Integer) {
                    // An integer specialization that is not yet enabled but would accept these
                    // arguments makes this guard fail. The call then reaches executeAndSpecialize,
                    // which enables that specialization instead of running the generic fallback.
                    // Only arguments that neither integer form can take return true here.
                    if ((state_0 & 1) == 0 && RubyTypes.isNotProvided(argumentNodes2Value)) {
                        return false;
                    }
                    if ((state_0 & 2) == 0 && argumentNodes2Value instanceof Integer) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once into a local, so all checks below test the same snapshot
                // even if specialization updates the field concurrently.
                int state_0 = this.state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // Bits 1, 2 and 4 are the NotProvided-length, int-length and fallback
                // specializations. With none set, nothing has been specialized yet, so control
                // goes straight to executeAndSpecialize.
                if ((state_0 & 7) != 0) {
                    // Either integer bit requires an Integer index, so one instanceof test covers
                    // both.
                    if ((state_0 & 3) != 0 && argumentNodes1Value_ instanceof Integer) {
                        int argumentNodes1Value__ = (Integer) argumentNodes1Value_;
                        if ((state_0 & 1) != 0 && RubyTypes.isNotProvided(argumentNodes2Value_)) {
                            NotProvided argumentNodes2Value__ = RubyTypes.asNotProvided(argumentNodes2Value_);
                            TruffleString.SubstringByteIndexNode substringNode_ = this.substringNode;
                            // The child is checked even when the state bit is set. If it is null,
                            // the call drops through to the slow path instead of passing null to
                            // the specialization.
                            if (substringNode_ != null) {
                                return stringByteSubstring(argumentNodes0Value_, argumentNodes1Value__, argumentNodes2Value__, INLINED_STRING_BYTE_SUBSTRING0_INDEX_OUT_OF_BOUNDS_PROFILE_, INLINED_LIB_STRING, substringNode_, INLINED_NORMALIZE_INDEX_NODE);
                            }
                        }
                        if ((state_0 & 2) != 0 && argumentNodes2Value_ instanceof Integer) {
                            int argumentNodes2Value__ = (Integer) argumentNodes2Value_;
                            TruffleString.SubstringByteIndexNode substringNode_1 = this.substringNode;
                            if (substringNode_1 != null) {
                                return stringByteSubstring(argumentNodes0Value_, argumentNodes1Value__, argumentNodes2Value__, INLINED_STRING_BYTE_SUBSTRING1_NEGATIVE_LENGTH_PROFILE_, INLINED_STRING_BYTE_SUBSTRING1_INDEX_OUT_OF_BOUNDS_PROFILE_, INLINED_STRING_BYTE_SUBSTRING1_LENGTH_TOO_LONG_PROFILE_, INLINED_LIB_STRING, substringNode_1, INLINED_NORMALIZE_INDEX_NODE);
                            }
                        }
                    }
                    // The fallback runs only if its bit is set and the integer cases cannot claim
                    // the arguments. Otherwise the call re-specializes.
                    if ((state_0 & 4) != 0 && fallbackGuard_(state_0, argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_)) {
                        return stringByteSubstring(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
                    }
                }
                // state_0_ is compilation-final. Changing it must discard compiled code that
                // assumed the old value, so the switch to the interpreter comes first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0 = this.state_0_;
                // Both integer forms require an Integer start index. NotProvided length is tested
                // before Integer length. Any other combination, such as a non-Integer index, falls
                // through to the generic form at the end.
                if (argumentNodes1Value instanceof Integer) {
                    int argumentNodes1Value_ = (Integer) argumentNodes1Value;
                    if (RubyTypes.isNotProvided(argumentNodes2Value)) {
                        NotProvided argumentNodes2Value_ = RubyTypes.asNotProvided(argumentNodes2Value);
                        TruffleString.SubstringByteIndexNode substringNode__shared = this.substringNode;
                        TruffleString.SubstringByteIndexNode substringNode_;
                        if (substringNode__shared != null) {
                            substringNode_ = substringNode__shared;
                        } else {
                            substringNode_ = (TruffleString.SubstringByteIndexNode) insert(TruffleString.SubstringByteIndexNode.create());
                            // Null marks the shared field as uninitialised. A factory that
                            // returned null could not be told apart from "not yet created", so it
                            // is rejected here.
                            if (substringNode_ == null) {
                                throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        // Both integer specializations share one substringNode. It is stored only
                        // if still unset, so the first created instance is kept and later
                        // activations reuse it.
                        if (this.substringNode == null) {
                            // The fence orders the node's initialisation before its publication.
                            // Another thread that reads a non-null substringNode therefore sees a
                            // fully constructed child.
                            VarHandle.storeStoreFence();
                            this.substringNode = substringNode_;
                        }
                        // Specialization bits are only ever ORed in and never cleared. After a mix
                        // of call shapes, bits 1, 2 and 4 can all be set together. The bit is
                        // written after the child is stored.
                        state_0 |= 1;
                        this.state_0_ = state_0;
                        return stringByteSubstring(argumentNodes0Value, argumentNodes1Value_, argumentNodes2Value_, INLINED_STRING_BYTE_SUBSTRING0_INDEX_OUT_OF_BOUNDS_PROFILE_, INLINED_LIB_STRING, substringNode_, INLINED_NORMALIZE_INDEX_NODE);
                    }
                    if (argumentNodes2Value instanceof Integer) {
                        int argumentNodes2Value_ = (Integer) argumentNodes2Value;
                        TruffleString.SubstringByteIndexNode substringNode_1_shared = this.substringNode;
                        TruffleString.SubstringByteIndexNode substringNode_1;
                        if (substringNode_1_shared != null) {
                            substringNode_1 = substringNode_1_shared;
                        } else {
                            substringNode_1 = (TruffleString.SubstringByteIndexNode) insert(TruffleString.SubstringByteIndexNode.create());
                            if (substringNode_1 == null) {
                                throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (this.substringNode == null) {
                            VarHandle.storeStoreFence();
                            this.substringNode = substringNode_1;
                        }
                        state_0 |= 2;
                        this.state_0_ = state_0;
                        return stringByteSubstring(argumentNodes0Value, argumentNodes1Value_, argumentNodes2Value_, INLINED_STRING_BYTE_SUBSTRING1_NEGATIVE_LENGTH_PROFILE_, INLINED_STRING_BYTE_SUBSTRING1_INDEX_OUT_OF_BOUNDS_PROFILE_, INLINED_STRING_BYTE_SUBSTRING1_LENGTH_TOO_LONG_PROFILE_, INLINED_LIB_STRING, substringNode_1, INLINED_NORMALIZE_INDEX_NODE);
                    }
                }
                state_0 |= 4;
                this.state_0_ = state_0;
                return stringByteSubstring(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

        }
    }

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

    @GeneratedBy(StringFromCodepointPrimitiveNode.class)
    public static final class StringFromCodepointPrimitiveNodeFactory implements NodeFactory<StringFromCodepointPrimitiveNode> {
        private static final StringFromCodepointPrimitiveNodeFactory STRING_FROM_CODEPOINT_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringFromCodepointPrimitiveNodeFactory();

        private StringFromCodepointPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringFromCodepointPrimitiveNode> getNodeClass() {
            return StringFromCodepointPrimitiveNode.class;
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
        public StringFromCodepointPrimitiveNode createNode(Object... arguments) {
            // Accepts exactly one argument, a RubyNode[] or null. A null array passes through and
            // leaves both children null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringFromCodepointPrimitiveNode> getInstance() {
            return STRING_FROM_CODEPOINT_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringFromCodepointPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringFromCodepointPrimitiveNodeGen(argumentNodes);
        }

        @GeneratedBy(StringFromCodepointPrimitiveNode.class)
        public static final class StringFromCodepointPrimitiveNodeGen extends StringFromCodepointPrimitiveNode {
            private static final StateField STATE_0_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            private static final InlinedBranchProfile INLINED_ERROR_PROFILE = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(12, 1)));

            private static final StateField STATE_0_StringFromCodepointPrimitiveNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            private static final InlinedConditionProfile INLINED_STRING_FROM_CODEPOINT_SIMPLE_IS_UT_F8PROFILE_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringFromCodepointPrimitiveNode_UPDATER.subUpdater(6, 2)));

            private static final InlinedConditionProfile INLINED_STRING_FROM_CODEPOINT_SIMPLE_IS_US_ASCII_PROFILE_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringFromCodepointPrimitiveNode_UPDATER.subUpdater(8, 2)));

            private static final InlinedConditionProfile INLINED_STRING_FROM_CODEPOINT_SIMPLE_IS_ASCII8BIT_PROFILE_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringFromCodepointPrimitiveNode_UPDATER.subUpdater(10, 2)));

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private FromCodePointNode fromCodePointNode;
            @Child private FromCodePointNode stringFromCodepointSimple_fromCodePointNode_;

            /**
             * Bit layout of this one int: bits 0-3 mark the active specializations (Simple,
             * Codepoint, LongCodepoint, TooBig). Bits 4-5 record which implicit-long source type
             * was seen. Bits 6-7, 8-9 and 10-11 hold the UTF-8, US-ASCII and ASCII-8BIT condition
             * profiles, and bit 12 holds the error branch profile. Sub-updater ranges must not
             * overlap.
             */
            @CompilationFinal @UnsafeAccessedField private int state_0_;

            private StringFromCodepointPrimitiveNodeGen(RubyNode[] argumentNodes) {
                // Missing or short arrays leave the corresponding child null rather than failing
                // here.
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // Returns a new array on each call, so callers cannot replace children through it.
                return new RubyNode[] { argumentNodes0_, argumentNodes1_ };
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                // Both arguments are evaluated, in order, before any state check, so their side
                // effects happen even when the call ends in an exception.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // All four specializations require a RubyEncoding second argument. Any other type,
                // or no active bit, falls through to the slow path.
                if ((state_0 & 0b1111) != 0 /* is-active StringFromCodepointSimple(int, RubyEncoding, FromCodePointNode) || StringFromCodepoint(int, RubyEncoding, FromCodePointNode) || StringFromLongCodepoint(long, RubyEncoding, FromCodePointNode) || TooBig(long, Object) */ && argumentNodes1Value_ instanceof RubyEncoding) {
                    RubyEncoding argumentNodes1Value__ = (RubyEncoding) argumentNodes1Value_;
                    if ((state_0 & 0b0011) != 0 /* is-active StringFromCodepointSimple(int, RubyEncoding, FromCodePointNode) || StringFromCodepoint(int, RubyEncoding, FromCodePointNode) */ && argumentNodes0Value_ instanceof Integer) {
                        int argumentNodes0Value__ = (int) argumentNodes0Value_;
                        if ((state_0 & 0b0001) != 0 /* is-active StringFromCodepointSimple(int, RubyEncoding, FromCodePointNode) */) {
                            FromCodePointNode fromCodePointNode__ = this.stringFromCodepointSimple_fromCodePointNode_;
                            // Simple and non-simple guards are complementary, so both int
                            // specializations can be active at once. Each call still reaches
                            // exactly one of them.
                            if (fromCodePointNode__ != null && isSimple(argumentNodes0Value__, argumentNodes1Value__)) {
                                return stringFromCodepointSimple(argumentNodes0Value__, argumentNodes1Value__, INLINED_STRING_FROM_CODEPOINT_SIMPLE_IS_UT_F8PROFILE_, INLINED_STRING_FROM_CODEPOINT_SIMPLE_IS_US_ASCII_PROFILE_, INLINED_STRING_FROM_CODEPOINT_SIMPLE_IS_ASCII8BIT_PROFILE_, fromCodePointNode__);
                            }
                        }
                        if ((state_0 & 0b0010) != 0 /* is-active StringFromCodepoint(int, RubyEncoding, FromCodePointNode) */) {
                            FromCodePointNode fromCodePointNode_ = this.fromCodePointNode;
                            if (fromCodePointNode_ != null && !isSimple(argumentNodes0Value__, argumentNodes1Value__)) {
                                return stringFromCodepoint(argumentNodes0Value__, argumentNodes1Value__, fromCodePointNode_, INLINED_ERROR_PROFILE);
                            }
                        }
                    }
                    // An Integer that matched neither int specialization above still reaches here,
                    // because implicit long conversion accepts it.
                    if ((state_0 & 0b1100) != 0 /* is-active StringFromLongCodepoint(long, RubyEncoding, FromCodePointNode) || TooBig(long, Object) */ && RubyTypesGen.isImplicitLong((state_0 & 0b110000) >>> 4, argumentNodes0Value_)) {
                        long argumentNodes0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b110000) >>> 4, argumentNodes0Value_);
                        if ((state_0 & 0b0100) != 0 /* is-active StringFromLongCodepoint(long, RubyEncoding, FromCodePointNode) */) {
                            FromCodePointNode fromCodePointNode_1 = this.fromCodePointNode;
                            if (fromCodePointNode_1 != null && isCodepoint(argumentNodes0Value__)) {
                                return stringFromLongCodepoint(argumentNodes0Value__, argumentNodes1Value__, fromCodePointNode_1, INLINED_ERROR_PROFILE);
                            }
                        }
                        // TooBig is the complement of StringFromLongCodepoint's guard, so every
                        // long value with an active bit is handled by one of the two.
                        if ((state_0 & 0b1000) != 0 /* is-active TooBig(long, Object) */ && !(isCodepoint(argumentNodes0Value__))) {
                            return tooBig(argumentNodes0Value__, argumentNodes1Value__);
                        }
                    }
                }
                // The state is compilation-final. Compiled code that assumed the old bits must be
                // discarded before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            private RubyString executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = state_0_;
                if (argumentNodes1Value instanceof RubyEncoding) {
                    RubyEncoding argumentNodes1Value_ = (RubyEncoding) argumentNodes1Value;
                    if (argumentNodes0Value instanceof Integer) {
                        int argumentNodes0Value_ = (int) argumentNodes0Value;
                        if (isSimple(argumentNodes0Value_, argumentNodes1Value_)) {
                            FromCodePointNode fromCodePointNode__ = (FromCodePointNode) super.insert((FromCodePointNode.create()));
                            // Null is reserved to mean "not yet initialized", because the fast
                            // path checks the cached node for null. A null from create() would
                            // make the specialization look uninitialized forever.
                            Objects.requireNonNull(fromCodePointNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            // The fence orders the node's construction before its publication, so
                            // a thread that reads the field as non-null sees a complete node. The
                            // field is written before the state bit for the same reason.
                            VarHandle.storeStoreFence();
                            this.stringFromCodepointSimple_fromCodePointNode_ = fromCodePointNode__;
                            state_0 = state_0 | 0b0001 /* add-active StringFromCodepointSimple(int, RubyEncoding, FromCodePointNode) */;
                            state_0_ = state_0;
                            return stringFromCodepointSimple(argumentNodes0Value_, argumentNodes1Value_, INLINED_STRING_FROM_CODEPOINT_SIMPLE_IS_UT_F8PROFILE_, INLINED_STRING_FROM_CODEPOINT_SIMPLE_IS_US_ASCII_PROFILE_, INLINED_STRING_FROM_CODEPOINT_SIMPLE_IS_ASCII8BIT_PROFILE_, fromCodePointNode__);
                        }
                        if (!(isSimple(argumentNodes0Value_, argumentNodes1Value_))) {
                            FromCodePointNode fromCodePointNode__shared = this.fromCodePointNode;
                            FromCodePointNode fromCodePointNode_;
                            if (fromCodePointNode__shared != null) {
                                fromCodePointNode_ = fromCodePointNode__shared;
                            } else {
                                fromCodePointNode_ = (FromCodePointNode) super.insert((FromCodePointNode.create()));
                                if (fromCodePointNode_ == null) {
                                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                }
                            }
                            // This node is shared by StringFromCodepoint and
                            // StringFromLongCodepoint. It is stored only when still empty, so a
                            // node already referenced by the other specialization is never
                            // replaced.
                            if (this.fromCodePointNode == null) {
                                VarHandle.storeStoreFence();
                                this.fromCodePointNode = fromCodePointNode_;
                            }
                            state_0 = state_0 | 0b0010 /* add-active StringFromCodepoint(int, RubyEncoding, FromCodePointNode) */;
                            state_0_ = state_0;
                            return stringFromCodepoint(argumentNodes0Value_, argumentNodes1Value_, fromCodePointNode_, INLINED_ERROR_PROFILE);
                        }
                    }
                    int longCast0;
                    // A result of 0 means the value cannot be converted to long implicitly. In
                    // that case no long specialization applies.
                    if ((longCast0 = RubyTypesGen.specializeImplicitLong(argumentNodes0Value)) != 0) {
                        long argumentNodes0Value_ = RubyTypesGen.asImplicitLong(longCast0, argumentNodes0Value);
                        if (isCodepoint(argumentNodes0Value_)) {
                            FromCodePointNode fromCodePointNode_1_shared = this.fromCodePointNode;
                            FromCodePointNode fromCodePointNode_1;
                            if (fromCodePointNode_1_shared != null) {
                                fromCodePointNode_1 = fromCodePointNode_1_shared;
                            } else {
                                fromCodePointNode_1 = (FromCodePointNode) super.insert((FromCodePointNode.create()));
                                if (fromCodePointNode_1 == null) {
                                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                }
                            }
                            if (this.fromCodePointNode == null) {
                                VarHandle.storeStoreFence();
                                this.fromCodePointNode = fromCodePointNode_1;
                            }
                            // Records the implicit conversion used for this value. The fast path
                            // converts later values with the same type; a value of another type
                            // fails the isImplicitLong check and comes back here to add its bits.
                            state_0 = state_0 | (longCast0 << 4);
                            state_0 = state_0 | 0b0100 /* add-active StringFromLongCodepoint(long, RubyEncoding, FromCodePointNode) */;
                            state_0_ = state_0;
                            return stringFromLongCodepoint(argumentNodes0Value_, argumentNodes1Value_, fromCodePointNode_1, INLINED_ERROR_PROFILE);
                        } else if (!(isCodepoint(argumentNodes0Value_))) {
                            state_0 = state_0 | (longCast0 << 4);
                            state_0 = state_0 | 0b1000 /* add-active TooBig(long, Object) */;
                            state_0_ = state_0;
                            return tooBig(argumentNodes0Value_, argumentNodes1Value_);
                        }
                    }
                }
                // Reached when the encoding is not a RubyEncoding, or the codepoint is neither an
                // Integer nor implicitly convertible to long.
                throw new UnsupportedSpecializationException(this, new Node[] { this.argumentNodes0_, this.argumentNodes1_ }, argumentNodes0Value, argumentNodes1Value);
            }
        }

    }

    @GeneratedBy(StringToFPrimitiveNode.class)
    public static final class StringToFPrimitiveNodeFactory implements NodeFactory<StringToFPrimitiveNode> {
        private static final StringToFPrimitiveNodeFactory STRING_TO_FPRIMITIVE_NODE_FACTORY_INSTANCE = new StringToFPrimitiveNodeFactory();

        private StringToFPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringToFPrimitiveNode> getNodeClass() {
            return StringToFPrimitiveNode.class;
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
        public StringToFPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringToFPrimitiveNode> getInstance() {
            return STRING_TO_FPRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringToFPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringToFPrimitiveNodeGen(argumentNodes);
        }

        @GeneratedBy(StringToFPrimitiveNode.class)
        public static final class StringToFPrimitiveNodeGen extends StringToFPrimitiveNode {
            private static final StateField STATE_0_StringToFPrimitiveNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            /**
             * The string library's inline state occupies bits 0-5 of state_0_. It has no other
             * users in this class.
             */
            private static final RubyStringLibrary INLINED_STRINGS_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_0_StringToFPrimitiveNode_UPDATER.subUpdater(0, 6)));

            @Child private RubyNode argumentNodes0_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;

            private StringToFPrimitiveNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[] { argumentNodes0_ };
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                // No specialization state is checked here. All type dispatch for the argument is
                // left to stringToF and the inlined string library.
                return stringToF(argumentNodes0Value_, INLINED_STRINGS_);
            }
        }

    }

    @GeneratedBy(org.renvitia.core.string.StringPrimitiveNodes.StringIndexPrimitiveNode.class)
    public static final class StringIndexPrimitiveNodeFactory implements NodeFactory<org.renvitia.core.string.StringPrimitiveNodes.StringIndexPrimitiveNode> {

        /**
         * The factory holds no state, so a single shared instance serves all callers.
         */
        private static final StringIndexPrimitiveNodeFactory STRING_INDEX_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringIndexPrimitiveNodeFactory();

        @GeneratedBy(org.renvitia.core.string.StringPrimitiveNodes.StringIndexPrimitiveNode.class)
        public static final class StringIndexPrimitiveNodeGen extends StringPrimitiveNodes.StringIndexPrimitiveNode {

            /**
             * state_1_ holds only the inline state of the empty-pattern library, in bits 0-5.
             * Specialization flags live in state_0_.
             */
            private static final InlineSupport.StateField STATE_1_StringIndexPrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            static final InlineSupport.ReferenceField<FindStringByteIndexData> FIND_STRING_BYTE_INDEX_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "findStringByteIndex_cache", FindStringByteIndexData.class);
            private static final RubyStringLibrary INLINED_STRING_INDEX_EMPTY_PATTERN_LIB_PATTERN_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{STATE_1_StringIndexPrimitiveNode_UPDATER.subUpdater(0, 6)}));
            /**
             * Layout of findStringByteIndex_state_0_: bits 0-5 string library, 6-11 pattern
             * library, 12-23 encoding check, 24-25 offset-too-large profile, 26-27 not-found
             * profile. That is 28 bits in total, so it fits in one int. The ranges must not
             * overlap when an inline element is added or resized.
             */
            private static final InlineSupport.StateField FIND_STRING_BYTE_INDEX_STRING_INDEX_PRIMITIVE_NODE_FIND_STRING_BYTE_INDEX_STATE_0_UPDATER = InlineSupport.StateField.create(FindStringByteIndexData.lookup_(), "findStringByteIndex_state_0_");
            private static final RubyStringLibrary INLINED_FIND_STRING_BYTE_INDEX_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{FIND_STRING_BYTE_INDEX_STRING_INDEX_PRIMITIVE_NODE_FIND_STRING_BYTE_INDEX_STATE_0_UPDATER.subUpdater(0, 6)}));
            private static final RubyStringLibrary INLINED_FIND_STRING_BYTE_INDEX_LIB_PATTERN_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{FIND_STRING_BYTE_INDEX_STRING_INDEX_PRIMITIVE_NODE_FIND_STRING_BYTE_INDEX_STATE_0_UPDATER.subUpdater(6, 6)}));
            /**
             * The encoding check needs a child node as well as 12 state bits. That node is stored
             * in FindStringByteIndexData rather than in this node.
             */
            private static final EncodingNodes.CheckStringEncodingNode INLINED_FIND_STRING_BYTE_INDEX_CHECK_ENCODING_NODE_ = EncodingNodesFactory.CheckStringEncodingNodeGen.inline(InlineSupport.InlineTarget.create(EncodingNodes.CheckStringEncodingNode.class, new InlineSupport.InlinableField[]{FIND_STRING_BYTE_INDEX_STRING_INDEX_PRIMITIVE_NODE_FIND_STRING_BYTE_INDEX_STATE_0_UPDATER.subUpdater(12, 12), InlineSupport.ReferenceField.create(FindStringByteIndexData.lookup_(), "findStringByteIndex_checkEncodingNode__field1_", Node.class)}));
            private static final InlinedConditionProfile INLINED_FIND_STRING_BYTE_INDEX_OFFSET_TOO_LARGE_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[]{FIND_STRING_BYTE_INDEX_STRING_INDEX_PRIMITIVE_NODE_FIND_STRING_BYTE_INDEX_STATE_0_UPDATER.subUpdater(24, 2)}));
            private static final InlinedConditionProfile INLINED_FIND_STRING_BYTE_INDEX_NOT_FOUND_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[]{FIND_STRING_BYTE_INDEX_STRING_INDEX_PRIMITIVE_NODE_FIND_STRING_BYTE_INDEX_STATE_0_UPDATER.subUpdater(26, 2)}));
            /**
             * Bit 0b1 marks stringIndexEmptyPattern as active and bit 0b10 marks
             * findStringByteIndex. 0 means nothing is specialized yet, and every call then goes to
             * executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;
            @Node.Child @InlineSupport.UnsafeAccessedField private FindStringByteIndexData findStringByteIndex_cache;
            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;

            private StringIndexPrimitiveNodeGen(RubyNode[] argumentNodes) {
                // Null or short arrays are accepted; any missing position leaves its child field
                // null.
                this.argumentNodes0_ = (argumentNodes != null && argumentNodes.length >= 1 ? argumentNodes[0] : null);
                this.argumentNodes1_ = (argumentNodes != null && argumentNodes.length >= 2 ? argumentNodes[1] : null);
                this.argumentNodes2_ = (argumentNodes != null && argumentNodes.length >= 3 ? argumentNodes[2] : null);
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A fresh array is built on each call, so writing into it does not change the
                // children.
                return new RubyNode[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0_ = this.state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // The fast path applies only after at least one specialization is active and when
                // the third argument is an Integer. Any other value, such as a Long, falls through
                // to respecialization and then to UnsupportedSpecializationException.
                if ((state_0_ != 0) && (argumentNodes2Value_ instanceof Integer)) {
                    int argumentNodes2Value__ = (int)((int) argumentNodes2Value_);
                    if ((state_0_ & 0b1) != 0 ) /* Is-state_0 stringIndexEmptyPattern */ {
                        Node node__ = this;
                        AbstractTruffleString patternTString__ = INLINED_STRING_INDEX_EMPTY_PATTERN_LIB_PATTERN_.getTString(node__, argumentNodes1Value_);
                        // The guard is re-checked on each call. A non-empty pattern here falls
                        // through to the next specialization instead of failing.
                        if ((patternTString__.isEmpty())) {
                            return StringPrimitiveNodes.StringIndexPrimitiveNode.stringIndexEmptyPattern(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value__, node__, INLINED_STRING_INDEX_EMPTY_PATTERN_LIB_PATTERN_, patternTString__);
                        }
                    }
                    if ((state_0_ & 0b10) != 0 ) /* Is-state_0 findStringByteIndex */ {
                        FindStringByteIndexData s1_ = this.findStringByteIndex_cache;
                        if (s1_ != null) {
                            Node node__1 = s1_;
                            AbstractTruffleString patternTString__1 = INLINED_FIND_STRING_BYTE_INDEX_LIB_PATTERN_.getTString(node__1, argumentNodes1Value_);
                            // An empty pattern is never passed to findStringByteIndex. That case
                            // is handled only by stringIndexEmptyPattern.
                            if ((!(patternTString__1.isEmpty()))) {
                                return StringPrimitiveNodes.StringIndexPrimitiveNode.findStringByteIndex(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value__, node__1, INLINED_FIND_STRING_BYTE_INDEX_LIB_STRING_, INLINED_FIND_STRING_BYTE_INDEX_LIB_PATTERN_, INLINED_FIND_STRING_BYTE_INDEX_CHECK_ENCODING_NODE_, s1_.indexOfStringNode_, INLINED_FIND_STRING_BYTE_INDEX_OFFSET_TOO_LARGE_PROFILE_, INLINED_FIND_STRING_BYTE_INDEX_NOT_FOUND_PROFILE_, patternTString__1);
                            }
                        }
                    }
                }
                // Compiled code was built for the current state bits, so it is invalidated before
                // executeAndSpecialize changes them; otherwise the compiled code would keep taking
                // paths that no longer match the state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0_ = this.state_0_;
                if (argumentNodes2Value instanceof Integer) {
                    int argumentNodes2Value_ = (int) argumentNodes2Value;
                    {
                        AbstractTruffleString patternTString__ = null;
                        Node node__ = null;
                        boolean StringIndexEmptyPattern_duplicateFound_ = false;
                        // The empty-pattern check runs before the findStringByteIndex block, so an
                        // empty pattern always returns here. The block below only ever sees
                        // non-empty patterns, and the two specializations never overlap.
                        if ((state_0_ & 0b1) != 0 ) /* Is-state_0 stringIndexEmptyPattern */ {
                            node__ = this;
                            patternTString__ = INLINED_STRING_INDEX_EMPTY_PATTERN_LIB_PATTERN_.getTString(node__, argumentNodes1Value);
                            if ((patternTString__.isEmpty())) {
                                StringIndexEmptyPattern_duplicateFound_ = true;
                            }
                        }
                        if ((!StringIndexEmptyPattern_duplicateFound_)) {
                            node__ = this;
                            patternTString__ = INLINED_STRING_INDEX_EMPTY_PATTERN_LIB_PATTERN_.getTString(node__, argumentNodes1Value);
                            if ((patternTString__.isEmpty())) {
                                if ((state_0_ & 0b1) == 0) {
                                    state_0_ = (state_0_ | 0b1);
                                    this.state_0_ = state_0_;
                                    StringIndexEmptyPattern_duplicateFound_ = true;
                                }
                            }
                        }
                        if (StringIndexEmptyPattern_duplicateFound_) {
                            return StringPrimitiveNodes.StringIndexPrimitiveNode.stringIndexEmptyPattern(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value_, node__, INLINED_STRING_INDEX_EMPTY_PATTERN_LIB_PATTERN_, patternTString__);
                        }
                    }
                    {
                        AbstractTruffleString patternTString__1 = null;
                        Node node__1 = null;
                        // Retry loop for publishing the cache. A compareAndSet that loses to
                        // another thread goes back to the top and rereads the field, so only one
                        // FindStringByteIndexData is ever installed.
                        while (true) {
                            int count1_ = 0;
                            FindStringByteIndexData s1_ = FIND_STRING_BYTE_INDEX_CACHE_UPDATER.getVolatile(this);
                            FindStringByteIndexData s1_original = s1_;
                            if (s1_ != null) {
                                node__1 = s1_;
                                patternTString__1 = INLINED_FIND_STRING_BYTE_INDEX_LIB_PATTERN_.getTString(node__1, argumentNodes1Value);
                                if ((patternTString__1.isEmpty())) {
                                    count1_++;
                                    s1_ = null;
                                }
                            }
                            // At most one FindStringByteIndexData exists (count1_ < 1). It is
                            // created only when no instance is installed yet.
                            if (s1_ == null && count1_ < (1)) {
                                s1_ = this.insert(new FindStringByteIndexData());
                                node__1 = s1_;
                                patternTString__1 = INLINED_FIND_STRING_BYTE_INDEX_LIB_PATTERN_.getTString(node__1, argumentNodes1Value);
                                if ((!(patternTString__1.isEmpty()))) {
                                    // The index-of node is adopted by the data node, not by this
                                    // node, so it shares the data node's lifetime and parent.
                                    TruffleString.ByteIndexOfStringNode indexOfStringNode__ = (TruffleString.ByteIndexOfStringNode) s1_.insert(TruffleString.ByteIndexOfStringNode.create());
                                    // A null from create() would make the fast path's field read
                                    // look uninitialized, so null is rejected here rather than
                                    // stored.
                                    Objects.requireNonNull(indexOfStringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    s1_.indexOfStringNode_ = indexOfStringNode__;
                                    // The data node and its indexOfStringNode_ child are fully set
                                    // up before being published here. A reader that sees a
                                    // non-null cache therefore also sees its child.
                                    if (!FIND_STRING_BYTE_INDEX_CACHE_UPDATER.compareAndSet(this, s1_original, s1_)) {
                                        continue;
                                    }
                                    // The state bit is set only after the cache is published. The
                                    // fast path also checks the cache for null, so it never uses a
                                    // half-installed entry.
                                    state_0_ = (state_0_ | 0b10);
                                    this.state_0_ = state_0_;
                                } else {
                                    s1_ = null;
                                }
                            }
                            if (s1_ != null) {
                                return StringPrimitiveNodes.StringIndexPrimitiveNode.findStringByteIndex(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value_, node__1, INLINED_FIND_STRING_BYTE_INDEX_LIB_STRING_, INLINED_FIND_STRING_BYTE_INDEX_LIB_PATTERN_, INLINED_FIND_STRING_BYTE_INDEX_CHECK_ENCODING_NODE_, s1_.indexOfStringNode_, INLINED_FIND_STRING_BYTE_INDEX_OFFSET_TOO_LARGE_PROFILE_, INLINED_FIND_STRING_BYTE_INDEX_NOT_FOUND_PROFILE_, patternTString__1);
                            }
                            break;
                        }
                    }
                }
                // This is reached when the third argument is not an Integer.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

            @GeneratedBy(StringPrimitiveNodes.StringIndexPrimitiveNode.class)
            @DenyReplace
            private static final class FindStringByteIndexData extends Node implements DSLSupport.SpecializationDataNode  {

                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int findStringByteIndex_state_0_;
                @Node.Child @InlineSupport.UnsafeAccessedField private Node findStringByteIndex_checkEncodingNode__field1_;
                @Node.Child TruffleString.ByteIndexOfStringNode indexOfStringNode_;
                /**
                 * This gives the inline field updaters access to the private state fields declared
                 * here.
                 */
                private static MethodHandles.Lookup lookup_() { return MethodHandles.lookup(); }
                FindStringByteIndexData() {}
            }

        }

        private StringIndexPrimitiveNodeFactory() {
        }

        @Override
        public Class<org.renvitia.core.string.StringPrimitiveNodes.StringIndexPrimitiveNode> getNodeClass() {
            return org.renvitia.core.string.StringPrimitiveNodes.StringIndexPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are three child nodes, evaluated in order: the string, the pattern and an int
            // byte offset.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                    List.of(RubyNode[].class));
        }

        @Override
        public org.renvitia.core.string.StringPrimitiveNodes.StringIndexPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]. Anything else is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<org.renvitia.core.string.StringPrimitiveNodes.StringIndexPrimitiveNode> getInstance() {
            return STRING_INDEX_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringIndexPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringIndexPrimitiveNodeGen(argumentNodes);
        }

    }

    @GeneratedBy(org.renvitia.core.string.StringPrimitiveNodes.StringByteCharacterIndexNode.class)
    public static final class StringByteCharacterIndexNodeFactory implements NodeFactory<org.renvitia.core.string.StringPrimitiveNodes.StringByteCharacterIndexNode> {

        private static final StringByteCharacterIndexNodeFactory STRING_BYTE_CHARACTER_INDEX_NODE_FACTORY_INSTANCE = new StringByteCharacterIndexNodeFactory();

        @GeneratedBy(org.renvitia.core.string.StringPrimitiveNodes.StringByteCharacterIndexNode.class)
        public static final class StringByteCharacterIndexNodeGen extends StringPrimitiveNodes.StringByteCharacterIndexNode {

            private static final InlineSupport.StateField STATE_0_StringByteCharacterIndexNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Bit 0 of state_0_ is the specialization flag, so the library's inline state starts
             * at bit 1 and occupies bits 1-6.
             */
            private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{STATE_0_StringByteCharacterIndexNode_UPDATER.subUpdater(1, 6)}));
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @Node.Child private TruffleString.ByteIndexToCodePointIndexNode byteIndexToCodePointIndexNode_;
            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[] {this.argumentNodes0_, this.argumentNodes1_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0_ = this.state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // Only one specialization exists, so bit 0b1 alone decides whether the fast path
                // is taken.
                if ((state_0_ & 0b1) != 0 ) /* Is-state_0 byteIndexToCodePointIndex */ {
                    if ((argumentNodes1Value_ instanceof Integer)) {
                        int argumentNodes1Value__ = (int)((int) argumentNodes1Value_);
                        TruffleString.ByteIndexToCodePointIndexNode byteIndexToCodePointIndexNode__ = this.byteIndexToCodePointIndexNode_;
                        // A null child means the cache was not yet visible. The slow path then
                        // installs it again.
                        if (byteIndexToCodePointIndexNode__ != null) {
                            AbstractTruffleString tstring__ = INLINED_LIB_STRING_.getTString(this, argumentNodes0Value_);
                            RubyEncoding encoding__ = INLINED_LIB_STRING_.getEncoding(this, argumentNodes0Value_);
                            return byteIndexToCodePointIndex(argumentNodes0Value_, argumentNodes1Value__, INLINED_LIB_STRING_, byteIndexToCodePointIndexNode__, tstring__, encoding__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            private int executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0_ = this.state_0_;
                RubyEncoding encoding__ = null;
                AbstractTruffleString tstring__ = null;
                if ((argumentNodes1Value instanceof Integer)) {
                    int argumentNodes1Value_ = (int)((int) argumentNodes1Value);
                    // The child is created on every pass through the slow path, and the field is
                    // overwritten with the new one.
                    TruffleString.ByteIndexToCodePointIndexNode byteIndexToCodePointIndexNode__ = this.insert(TruffleString.ByteIndexToCodePointIndexNode.create());
                    Objects.requireNonNull(byteIndexToCodePointIndexNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // This orders the child's initialization before its publication in
                    // byteIndexToCodePointIndexNode_. A thread that reads a non-null field then
                    // never sees a partially constructed node.
                    VarHandle.storeStoreFence();
                    this.byteIndexToCodePointIndexNode_ = byteIndexToCodePointIndexNode__;
                    tstring__ = INLINED_LIB_STRING_.getTString(this, argumentNodes0Value);
                    encoding__ = INLINED_LIB_STRING_.getEncoding(this, argumentNodes0Value);
                    // The state bit is set after the field store, so the fast path never sees the
                    // bit without the child.
                    state_0_ = (state_0_ | 0b1);
                    this.state_0_ = state_0_;
                    return byteIndexToCodePointIndex(argumentNodes0Value, argumentNodes1Value_, INLINED_LIB_STRING_, byteIndexToCodePointIndexNode__, tstring__, encoding__);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

            private StringByteCharacterIndexNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = (argumentNodes != null && argumentNodes.length >= 1 ? argumentNodes[0] : null);
                this.argumentNodes1_ = (argumentNodes != null && argumentNodes.length >= 2 ? argumentNodes[1] : null);
            }

        }

        private StringByteCharacterIndexNodeFactory() {
        }

        @Override
        public Class<org.renvitia.core.string.StringPrimitiveNodes.StringByteCharacterIndexNode> getNodeClass() {
            return org.renvitia.core.string.StringPrimitiveNodes.StringByteCharacterIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are two child nodes: the string and an int byte index.
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                    List.of(RubyNode[].class));
        }

        @Override
        public org.renvitia.core.string.StringPrimitiveNodes.StringByteCharacterIndexNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<org.renvitia.core.string.StringPrimitiveNodes.StringByteCharacterIndexNode> getInstance() {
            return STRING_BYTE_CHARACTER_INDEX_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringByteCharacterIndexNode create(RubyNode[] argumentNodes) {
            return new StringByteCharacterIndexNodeGen(argumentNodes);
        }

    }

    @GeneratedBy(StringPrimitiveNodes.StringByteIndexFromCharIndexNode.class)
    public static final class StringByteIndexFromCharIndexNodeFactory implements NodeFactory<StringPrimitiveNodes.StringByteIndexFromCharIndexNode> {

        /**
         * There is one shared stateless factory, returned by getInstance.
         */
        private static final StringByteIndexFromCharIndexNodeFactory STRING_BYTE_INDEX_FROM_CHAR_INDEX_NODE_FACTORY_INSTANCE = new StringByteIndexFromCharIndexNodeFactory();

        private StringByteIndexFromCharIndexNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringByteIndexFromCharIndexNode> getNodeClass() {
            return StringPrimitiveNodes.StringByteIndexFromCharIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The two entries match the two child nodes that execute evaluates in order.
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringByteIndexFromCharIndexNode createNode(Object... arguments) {
            // A null argument is accepted and passed through as a null array. Any other count or
            // type is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.StringByteIndexFromCharIndexNode> getInstance() {
            return STRING_BYTE_INDEX_FROM_CHAR_INDEX_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringByteIndexFromCharIndexNode create(RubyNode[] argumentNodes) {
            return new StringByteIndexFromCharIndexNodeFactory.StringByteIndexFromCharIndexNodeGen(argumentNodes);
        }

        /**
         * Node with a single specialization. The index conversion node is created on the first
         * call whose second argument is an Integer, and reused afterwards.
         */
        @GeneratedBy(StringPrimitiveNodes.StringByteIndexFromCharIndexNode.class)
        public static final class StringByteIndexFromCharIndexNodeGen extends StringPrimitiveNodes.StringByteIndexFromCharIndexNode {

            private static final InlineSupport.StateField STATE_0_StringByteIndexFromCharIndexNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Bit 0 of state_0_ marks the byteIndexFromCharIndex specialization. The inlined
             * string library keeps its own state in the six bits after it, so the two never
             * overlap.
             */
            private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringByteIndexFromCharIndexNode_UPDATER.subUpdater(1, 6)));

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

            @Child private TruffleString.CodePointIndexToByteIndexNode codePointIndexToByteIndexNode_;

            private StringByteIndexFromCharIndexNodeGen(RubyNode[] argumentNodes) {
                // A null or too-short array leaves the child null. execute would then fail with a
                // NullPointerException when it evaluates that child.
                this.argumentNodes0_ = argumentNodes == null || 0 >= argumentNodes.length ? null : argumentNodes[0];
                this.argumentNodes1_ = argumentNodes == null || 1 >= argumentNodes.length ? null : argumentNodes[1];
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A new array is returned on each call, so changing it does not replace the node's
                // children.
                return new RubyNode[] {argumentNodes0_, argumentNodes1_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once into a local, so every check in this call sees the same
                // bits.
                int state_0 = state_0_;
                // All children are evaluated once, before any type check. The values already
                // computed go to executeAndSpecialize, so child side effects never repeat on a
                // slow call.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // Only an Integer index reaches the specialization. A Long or any other type is
                // rejected in executeAndSpecialize.
                if ((state_0 & 0b1) != 0 && argumentNodes1Value_ instanceof Integer) {
                    int argumentNodes1Value__ = (int) argumentNodes1Value_;
                    TruffleString.CodePointIndexToByteIndexNode codePointIndexToByteIndexNode__ = this.codePointIndexToByteIndexNode_;
                    // The state bit alone is not enough: the field is written in a separate step.
                    // A null field sends the call to executeAndSpecialize instead of passing null
                    // on.
                    if (codePointIndexToByteIndexNode__ != null) {
                        return byteIndexFromCharIndex(argumentNodes0Value_, argumentNodes1Value__, codePointIndexToByteIndexNode__, INLINED_LIB_STRING_);
                    }
                }
                // state_0_ is compilation-final, and specializing changes it. Compiled code that
                // assumed the old state is dropped before the state is rewritten.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = state_0_;
                if (argumentNodes1Value instanceof Integer) {
                    int argumentNodes1Value_ = (int) argumentNodes1Value;
                    TruffleString.CodePointIndexToByteIndexNode codePointIndexToByteIndexNode__ = (TruffleString.CodePointIndexToByteIndexNode)insert(TruffleString.CodePointIndexToByteIndexNode.create());
                    // A null cache field means "not yet created" on the fast path. A create() that
                    // returned null would make every call respecialize, so it fails here instead.
                    Objects.requireNonNull(codePointIndexToByteIndexNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // The fence orders the construction of the inserted node before the field
                    // store that publishes it. Another thread that reads the field must not see a
                    // partly built node.
                    VarHandle.storeStoreFence();
                    this.codePointIndexToByteIndexNode_ = codePointIndexToByteIndexNode__;
                    // The state bit is set only after the cached field is stored. A reader that
                    // sees bit 0 may still find the field null, so execute also checks it for
                    // null.
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    return byteIndexFromCharIndex(argumentNodes0Value, argumentNodes1Value_, codePointIndexToByteIndexNode__, INLINED_LIB_STRING_);
                }
                // The only way in needs an Integer second argument. Anything else ends here, and
                // the exception carries the child nodes and the values they produced.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, new Object[] {argumentNodes0Value, argumentNodes1Value});
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.StringCharacterIndexNode.class)
    public static final class StringCharacterIndexNodeFactory implements NodeFactory<StringPrimitiveNodes.StringCharacterIndexNode> {

        private static final StringCharacterIndexNodeFactory STRING_CHARACTER_INDEX_NODE_FACTORY_INSTANCE = new StringCharacterIndexNodeFactory();

        private StringCharacterIndexNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringCharacterIndexNode> getNodeClass() {
            return StringPrimitiveNodes.StringCharacterIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Four children: the string, the pattern, the encoding and the integer argument.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringCharacterIndexNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.StringCharacterIndexNode> getInstance() {
            return STRING_CHARACTER_INDEX_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringCharacterIndexNode create(RubyNode[] argumentNodes) {
            return new StringCharacterIndexNodeFactory.StringCharacterIndexNodeGen(argumentNodes);
        }

        /**
         * Node with two complementary specializations, chosen by whether the string is single-byte
         * optimizable. Each one creates its own cached TruffleString nodes on first use.
         */
        @GeneratedBy(StringPrimitiveNodes.StringCharacterIndexNode.class)
        public static final class StringCharacterIndexNodeGen extends StringPrimitiveNodes.StringCharacterIndexNode {

            private static final InlineSupport.StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            /**
             * Bits 0 to 2 of state_1_ hold the inlined single-byte check's state. Its node
             * reference lives in singleByteOptimizableNode_field1_.
             */
            private static final StringHelperNodes.SingleByteOptimizableNode INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE = StringHelperNodesFactory.SingleByteOptimizableNodeGen.inline(InlineSupport.InlineTarget.create(StringHelperNodes.SingleByteOptimizableNode.class, STATE_1_UPDATER.subUpdater(0, 3), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "singleByteOptimizableNode_field1_", Node.class)));
            /**
             * Bits 3 to 8 of state_1_ belong to the string library. They sit directly after the
             * single-byte check's three bits.
             */
            private static final RubyStringLibrary INLINED_LIB_STRING = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_1_UPDATER.subUpdater(3, 6)));
            private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Bits 0 and 1 of state_0_ mark the two specializations. The pattern library takes
             * bits 2 to 7 and the found profile bits 8 and 9, so none of these ranges overlap.
             */
            private static final RubyStringLibrary INLINED_LIB_PATTERN = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_UPDATER.subUpdater(2, 6)));
            private static final InlinedConditionProfile INLINED_FOUND_PROFILE = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(8, 2)));

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;
            @Child private RubyNode argumentNodes3_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;
            @Child @InlineSupport.UnsafeAccessedField private Node singleByteOptimizableNode_field1_;

            @Child private TruffleString.ByteIndexOfStringNode singleByteOptimizable_byteIndexOfStringNode_;

            @Child private TruffleString.CodePointLengthNode multiByte_codePointLengthNode_;
            @Child private TruffleString.IndexOfStringNode multiByte_indexOfStringNode_;

            /**
             * Children are taken by position: 0 string, 1 pattern, 2 encoding, 3 integer. Entries
             * past index 3 are ignored.
             */
            private StringCharacterIndexNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = argumentNodes == null || 0 >= argumentNodes.length ? null : argumentNodes[0];
                this.argumentNodes1_ = argumentNodes == null || 1 >= argumentNodes.length ? null : argumentNodes[1];
                this.argumentNodes2_ = argumentNodes == null || 2 >= argumentNodes.length ? null : argumentNodes[2];
                this.argumentNodes3_ = argumentNodes == null || 3 >= argumentNodes.length ? null : argumentNodes[3];
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[] {argumentNodes0_, argumentNodes1_, argumentNodes2_, argumentNodes3_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                Object argumentNodes3Value_ = this.argumentNodes3_.execute(frameValue);
                // Either bit allows the fast path. The specializations are added independently, so
                // a node can hold one or both.
                if ((state_0 & 0b11) != 0 && argumentNodes2Value_ instanceof RubyEncoding) {
                    RubyEncoding argumentNodes2Value__ = (RubyEncoding) argumentNodes2Value_;
                    if (argumentNodes3Value_ instanceof Integer) {
                        int argumentNodes3Value__ = (int) argumentNodes3Value_;
                        if ((state_0 & 0b1) != 0) {
                            TruffleString.ByteIndexOfStringNode byteIndexOfStringNode__ = this.singleByteOptimizable_byteIndexOfStringNode_;
                            if (byteIndexOfStringNode__ != null) {
                                AbstractTruffleString string__ = INLINED_LIB_STRING.getTString(this, argumentNodes0Value_);
                                RubyEncoding stringEncoding__ = INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value_);
                                // The guard is evaluated on every call, not cached. A string that
                                // fails it falls through to the multiByte check below.
                                if (INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE.execute(this, string__, stringEncoding__)) {
                                    AbstractTruffleString pattern__ = INLINED_LIB_PATTERN.getTString(this, argumentNodes1Value_);
                                    RubyEncoding patternEncoding__ = INLINED_LIB_PATTERN.getEncoding(this, argumentNodes1Value_);
                                    return singleByteOptimizable(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value__, argumentNodes3Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, INLINED_LIB_PATTERN, string__, stringEncoding__, pattern__, patternEncoding__, byteIndexOfStringNode__, INLINED_FOUND_PROFILE);
                                }
                            }
                        }
                        if ((state_0 & 0b10) != 0) {
                            TruffleString.CodePointLengthNode codePointLengthNode__ = this.multiByte_codePointLengthNode_;
                            if (codePointLengthNode__ != null) {
                                TruffleString.IndexOfStringNode indexOfStringNode__ = this.multiByte_indexOfStringNode_;
                                if (indexOfStringNode__ != null) {
                                    AbstractTruffleString string__1 = INLINED_LIB_STRING.getTString(this, argumentNodes0Value_);
                                    RubyEncoding stringEncoding__1 = INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value_);
                                    // This is the exact negation of the single-byte guard. For any
                                    // string one of the two specializations applies, and once both
                                    // bits are set no call needs to respecialize.
                                    if (!INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE.execute(this, string__1, stringEncoding__1)) {
                                        AbstractTruffleString pattern__1 = INLINED_LIB_PATTERN.getTString(this, argumentNodes1Value_);
                                        RubyEncoding patternEncoding__1 = INLINED_LIB_PATTERN.getEncoding(this, argumentNodes1Value_);
                                        return multiByte(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value__, argumentNodes3Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, INLINED_LIB_PATTERN, string__1, stringEncoding__1, pattern__1, patternEncoding__1, codePointLengthNode__, indexOfStringNode__, INLINED_FOUND_PROFILE);
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached when a specialization matching this string's single-byte status
                // is not yet active, or when the encoding or index has another type.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value, Object argumentNodes3Value) {
                int state_0 = state_0_;
                if (argumentNodes2Value instanceof RubyEncoding) {
                    RubyEncoding argumentNodes2Value_ = (RubyEncoding) argumentNodes2Value;
                    if (argumentNodes3Value instanceof Integer) {
                        int argumentNodes3Value_ = (int) argumentNodes3Value;
                        RubyEncoding patternEncoding__ = null;
                        AbstractTruffleString pattern__ = null;
                        RubyEncoding stringEncoding__ = null;
                        AbstractTruffleString string__ = null;
                        string__ = INLINED_LIB_STRING.getTString(this, argumentNodes0Value);
                        stringEncoding__ = INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value);
                        // The single-byte case is tried first. Its cached ByteIndexOfStringNode is
                        // created only when the guard holds.
                        if (INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE.execute(this, string__, stringEncoding__)) {
                            pattern__ = INLINED_LIB_PATTERN.getTString(this, argumentNodes1Value);
                            patternEncoding__ = INLINED_LIB_PATTERN.getEncoding(this, argumentNodes1Value);
                            // insert adopts the new node as a child of this node before it is
                            // cached.
                            TruffleString.ByteIndexOfStringNode byteIndexOfStringNode__ = (TruffleString.ByteIndexOfStringNode)insert(TruffleString.ByteIndexOfStringNode.create());
                            Objects.requireNonNull(byteIndexOfStringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            VarHandle.storeStoreFence();
                            this.singleByteOptimizable_byteIndexOfStringNode_ = byteIndexOfStringNode__;
                            state_0 = state_0 | 0b1;
                            state_0_ = state_0;
                            return singleByteOptimizable(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value_, argumentNodes3Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, INLINED_LIB_PATTERN, string__, stringEncoding__, pattern__, patternEncoding__, byteIndexOfStringNode__, INLINED_FOUND_PROFILE);
                        }
                        RubyEncoding patternEncoding__1 = null;
                        AbstractTruffleString pattern__1 = null;
                        RubyEncoding stringEncoding__1 = null;
                        AbstractTruffleString string__1 = null;
                        // The string and encoding are read again for the second guard. That guard
                        // runs only after the first one failed on the same argument.
                        string__1 = INLINED_LIB_STRING.getTString(this, argumentNodes0Value);
                        stringEncoding__1 = INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value);
                        if (!INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE.execute(this, string__1, stringEncoding__1)) {
                            pattern__1 = INLINED_LIB_PATTERN.getTString(this, argumentNodes1Value);
                            patternEncoding__1 = INLINED_LIB_PATTERN.getEncoding(this, argumentNodes1Value);
                            // multiByte needs two cached nodes. Each is fenced before its own
                            // store, and bit 1 is set only after both are in place.
                            TruffleString.CodePointLengthNode codePointLengthNode__ = (TruffleString.CodePointLengthNode)insert(TruffleString.CodePointLengthNode.create());
                            Objects.requireNonNull(codePointLengthNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            VarHandle.storeStoreFence();
                            this.multiByte_codePointLengthNode_ = codePointLengthNode__;
                            TruffleString.IndexOfStringNode indexOfStringNode__ = (TruffleString.IndexOfStringNode)insert(TruffleString.IndexOfStringNode.create());
                            Objects.requireNonNull(indexOfStringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            VarHandle.storeStoreFence();
                            this.multiByte_indexOfStringNode_ = indexOfStringNode__;
                            state_0 = state_0 | 0b10;
                            state_0_ = state_0;
                            return multiByte(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value_, argumentNodes3Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, INLINED_LIB_PATTERN, string__1, stringEncoding__1, pattern__1, patternEncoding__1, codePointLengthNode__, indexOfStringNode__, INLINED_FOUND_PROFILE);
                        }
                    }
                }
                // This is reached when the third argument is not a RubyEncoding or the fourth is
                // not an Integer. The string and pattern arguments are not type-checked at this
                // level.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_, this.argumentNodes3_}, new Object[] {argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value});
            }

        }
    }
    @GeneratedBy(StringPrimitiveNodes.StringByteIndexNode.class)
    public static final class StringByteIndexNodeFactory implements NodeFactory<StringPrimitiveNodes.StringByteIndexNode>
    {

        /**
         * Single shared instance. The constructor is private, so getInstance is the only way to
         * obtain a factory.
         */
        private static final StringByteIndexNodeFactory STRING_BYTE_INDEX_NODE_FACTORY_INSTANCE = new StringByteIndexNodeFactory();

        private StringByteIndexNodeFactory()
        {
        }

        public Class<StringPrimitiveNodes.StringByteIndexNode> getNodeClass()
        {
            return StringPrimitiveNodes.StringByteIndexNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature()
        {
            // Four RubyNode children, evaluated in this order by execute.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures()
        {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringByteIndexNode createNode(Object... args)
        {
            // Accepts exactly one argument, either null or a RubyNode[]. Any other count or type
            // fails with IllegalArgumentException.
            if (args.length == 1 && (args[0] == null || args[0] instanceof RubyNode[]))
            {
                return create((RubyNode[]) args[0]);
            }
            else
            {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringPrimitiveNodes.StringByteIndexNode> getInstance()
        {
            return STRING_BYTE_INDEX_NODE_FACTORY_INSTANCE;
        }

        /**
         * Always returns a new node, never null.
         */
        @NeverDefault
        public static StringPrimitiveNodes.StringByteIndexNode create(RubyNode[] arguments)
        {
            return new StringByteIndexNodeGen(arguments);
        }


        @GeneratedBy(StringPrimitiveNodes.StringByteIndexNode.class)
        public static final class StringByteIndexNodeGen extends StringPrimitiveNodes.StringByteIndexNode
        {

            /**
             * Bit layout of state_0_: bit 0 marks the specialization active. Bits 1-6 and 7-12
             * hold the string and pattern libraries, and bits 13-14 and 15-16 hold the two
             * condition profiles. The subUpdater ranges below must not overlap, so 17 of the 32
             * bits are in use.
             */
            private static final InlineSupport.StateField STATE_0_StringByteIndexNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

            private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringByteIndexNode_UPDATER.subUpdater(1, 6)));

            private static final RubyStringLibrary INLINED_LIB_PATTERN_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringByteIndexNode_UPDATER.subUpdater(7, 6)));

            private static final InlinedConditionProfile INLINED_INDEX_OUT_OF_BOUNDS_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringByteIndexNode_UPDATER.subUpdater(13, 2)));

            private static final InlinedConditionProfile INLINED_FOUND_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringByteIndexNode_UPDATER.subUpdater(15, 2)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;
            @Node.Child private RubyNode argumentNodes3_;
            /**
             * Changed only in executeAndSpecialize. Compiled code treats it as a constant, so
             * every change is preceded by invalidation.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @Node.Child private TruffleString.ByteIndexOfStringNode byteIndexOfStringNode_;

            private StringByteIndexNodeGen(RubyNode[] arguments)
            {
                // A null or short array leaves the remaining children null. Entries beyond the
                // fourth are ignored.
                this.argumentNodes0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argumentNodes1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.argumentNodes2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.argumentNodes3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            public RubyNode[] getArgumentNodes()
            {
                // Returns a new array on each call, so writing to it does not replace any child.
                return new RubyNode[]{argumentNodes0_, argumentNodes1_, argumentNodes2_, argumentNodes3_};
            }

            @Override
            public Object execute(VirtualFrame frameValue)
            {
                int stateBits_ = this.state_0_;
                // All four children run exactly once, in order, before any type check. Their side
                // effects happen even when the call falls back to specialization, and the values
                // are handed on rather than evaluated again.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                Object argumentNodes3Value_ = this.argumentNodes3_.execute(frameValue);
                // The fast path needs bit 0, an encoding as the third argument and a boxed Integer
                // as the fourth. The first two arguments are passed through without a check here.
                if ((stateBits_ & 0b1) != 0 /* stringByteIndex specialization active */
                    && argumentNodes2Value_ instanceof RubyEncoding
                    && argumentNodes3Value_ instanceof Integer)
                {
                    RubyEncoding argumentNodes2Value__ = (RubyEncoding) argumentNodes2Value_;
                    int argumentNodes3Value__ = (int) argumentNodes3Value_;
                    TruffleString.ByteIndexOfStringNode byteIndexOfStringNodeCached = this.byteIndexOfStringNode_;
                    // Covers a thread that sees bit 0 before the cached field. A miss here also
                    // falls through to specialization.
                    if (byteIndexOfStringNodeCached != null)
                    {
                        return stringByteIndex(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value__, argumentNodes3Value__, INLINED_LIB_STRING_, INLINED_LIB_PATTERN_, byteIndexOfStringNodeCached, INLINED_INDEX_OUT_OF_BOUNDS_PROFILE_, INLINED_FOUND_PROFILE_);
                    }
                }
                // Leaving the fast path discards compiled code for this node, since state_0_ is
                // about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value, Object argumentNodes3Value)
            {
                int stateBits_ = this.state_0_;
                if (argumentNodes2Value instanceof RubyEncoding
                    && argumentNodes3Value instanceof Integer)
                {
                    RubyEncoding argumentNodes2Value_ = (RubyEncoding) argumentNodes2Value;
                    int argumentNodes3Value_ = (int) argumentNodes3Value;
                    // Adopts the new search node as a child of this node before it is published.
                    TruffleString.ByteIndexOfStringNode byteIndexOfStringNodeCached = (TruffleString.ByteIndexOfStringNode) super.insert(TruffleString.ByteIndexOfStringNode.create());
                    Objects.requireNonNull(byteIndexOfStringNodeCached, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // Orders the child insertion before the field and state writes. A thread that
                    // sees bit 0 set then also sees a fully built node.
                    VarHandle.storeStoreFence();
                    this.byteIndexOfStringNode_ = byteIndexOfStringNodeCached;
                    // Keeps the library and profile bits and sets only bit 0.
                    stateBits_ = stateBits_ | 0b1 /* mark stringByteIndex specialization active */;
                    this.state_0_ = stateBits_;
                    return stringByteIndex(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value_, argumentNodes3Value_, INLINED_LIB_STRING_, INLINED_LIB_PATTERN_, byteIndexOfStringNodeCached, INLINED_INDEX_OUT_OF_BOUNDS_PROFILE_, INLINED_FOUND_PROFILE_);
                }
                else
                {
                    // Reached when the third argument is not a RubyEncoding or the fourth is not
                    // an Integer, so a Long index is rejected as well. The exception carries all
                    // four children and their values.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_, this.argumentNodes3_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value);
                }
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.StringByteReverseIndexNode.class)
    public static final class StringByteReverseIndexNodeFactory implements NodeFactory<StringPrimitiveNodes.StringByteReverseIndexNode>
    {

        /**
         * Single shared instance. The constructor is private, so getInstance is the only way to
         * obtain a factory.
         */
        private static final StringByteReverseIndexNodeFactory STRING_BYTE_REVERSE_INDEX_NODE_FACTORY_INSTANCE = new StringByteReverseIndexNodeFactory();

        private StringByteReverseIndexNodeFactory()
        {
        }

        public Class<StringPrimitiveNodes.StringByteReverseIndexNode> getNodeClass()
        {
            return StringPrimitiveNodes.StringByteReverseIndexNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature()
        {
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures()
        {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringByteReverseIndexNode createNode(Object... args)
        {
            // Accepts exactly one argument, either null or a RubyNode[]. Any other count or type
            // fails with IllegalArgumentException.
            if (args.length == 1 && (args[0] == null || args[0] instanceof RubyNode[]))
            {
                return create((RubyNode[]) args[0]);
            }
            else
            {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringPrimitiveNodes.StringByteReverseIndexNode> getInstance()
        {
            return STRING_BYTE_REVERSE_INDEX_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringByteReverseIndexNode create(RubyNode[] arguments)
        {
            return new StringByteReverseIndexNodeGen(arguments);
        }


        @GeneratedBy(StringPrimitiveNodes.StringByteReverseIndexNode.class)
        public static final class StringByteReverseIndexNodeGen extends StringPrimitiveNodes.StringByteReverseIndexNode
        {

            /**
             * Same bit layout as the forward node: bit 0 for the specialization, bits 1-12 for the
             * two libraries, and bits 13-16 for the two profiles.
             */
            private static final InlineSupport.StateField STATE_0_StringByteReverseIndexNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

            private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringByteReverseIndexNode_UPDATER.subUpdater(1, 6)));

            private static final RubyStringLibrary INLINED_LIB_PATTERN_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringByteReverseIndexNode_UPDATER.subUpdater(7, 6)));

            private static final InlinedConditionProfile INLINED_INDEX_OUT_OF_BOUNDS_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringByteReverseIndexNode_UPDATER.subUpdater(13, 2)));

            private static final InlinedConditionProfile INLINED_FOUND_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringByteReverseIndexNode_UPDATER.subUpdater(15, 2)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;
            @Node.Child private RubyNode argumentNodes3_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            /**
             * Search node for the last match. It is set once by executeAndSpecialize and read on
             * every fast-path call.
             */
            @Node.Child private TruffleString.LastByteIndexOfStringNode lastByteIndexOfStringNode_;

            private StringByteReverseIndexNodeGen(RubyNode[] arguments)
            {
                // A null or short array leaves the remaining children null. Entries beyond the
                // fourth are ignored.
                this.argumentNodes0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argumentNodes1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.argumentNodes2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.argumentNodes3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            public RubyNode[] getArgumentNodes()
            {
                return new RubyNode[]{argumentNodes0_, argumentNodes1_, argumentNodes2_, argumentNodes3_};
            }

            @Override
            public Object execute(VirtualFrame frameValue)
            {
                int stateBits_ = this.state_0_;
                // Children run once each, in order, and their values are reused if specialization
                // follows.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                Object argumentNodes3Value_ = this.argumentNodes3_.execute(frameValue);
                // Same guards as the forward node, but the cached node searches from the end of
                // the string.
                if ((stateBits_ & 0b1) != 0 /* stringByteIndex specialization active */
                    && argumentNodes2Value_ instanceof RubyEncoding
                    && argumentNodes3Value_ instanceof Integer)
                {
                    RubyEncoding argumentNodes2Value__ = (RubyEncoding) argumentNodes2Value_;
                    int argumentNodes3Value__ = (int) argumentNodes3Value_;
                    TruffleString.LastByteIndexOfStringNode lastByteIndexOfStringNodeCached = this.lastByteIndexOfStringNode_;
                    // Covers a thread that sees bit 0 before the cached field. A miss falls
                    // through to specialization.
                    if (lastByteIndexOfStringNodeCached != null)
                    {
                        return stringByteIndex(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value__, argumentNodes3Value__, INLINED_LIB_STRING_, INLINED_LIB_PATTERN_, lastByteIndexOfStringNodeCached, INLINED_INDEX_OUT_OF_BOUNDS_PROFILE_, INLINED_FOUND_PROFILE_);
                    }
                }
                // Discards compiled code for this node before state_0_ changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value, Object argumentNodes3Value)
            {
                int stateBits_ = this.state_0_;
                if (argumentNodes2Value instanceof RubyEncoding
                    && argumentNodes3Value instanceof Integer)
                {
                    RubyEncoding argumentNodes2Value_ = (RubyEncoding) argumentNodes2Value;
                    int argumentNodes3Value_ = (int) argumentNodes3Value;
                    TruffleString.LastByteIndexOfStringNode lastByteIndexOfStringNodeCached = (TruffleString.LastByteIndexOfStringNode) super.insert(TruffleString.LastByteIndexOfStringNode.create());
                    Objects.requireNonNull(lastByteIndexOfStringNodeCached, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // Publishes the child before the field and bit 0, so readers never see the bit
                    // without the node.
                    VarHandle.storeStoreFence();
                    this.lastByteIndexOfStringNode_ = lastByteIndexOfStringNodeCached;
                    stateBits_ = stateBits_ | 0b1 /* mark stringByteIndex specialization active */;
                    this.state_0_ = stateBits_;
                    return stringByteIndex(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value_, argumentNodes3Value_, INLINED_LIB_STRING_, INLINED_LIB_PATTERN_, lastByteIndexOfStringNodeCached, INLINED_INDEX_OUT_OF_BOUNDS_PROFILE_, INLINED_FOUND_PROFILE_);
                }
                else
                {
                    // Reached when the third argument is not a RubyEncoding or the fourth is not
                    // an Integer. The exception carries all four children and their values.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_, this.argumentNodes3_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value);
                }
            }

        }
    }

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

        @Override
        public StringPrimitiveNodes.StringSplicePrimitiveNode createNode(Object... arguments) {
            // A single argument is accepted as the RubyNode[]. A null array passes the check and
            // yields a node whose five children are all null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.StringSplicePrimitiveNode> getInstance() {
            return STRING_SPLICE_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringSplicePrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringSplicePrimitiveNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.StringSplicePrimitiveNode.class)
        public static final class StringSplicePrimitiveNodeGen extends StringPrimitiveNodes.StringSplicePrimitiveNode {

            private static final InlineSupport.StateField STATE_0_StringSplicePrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Bit layout of state_0_: bits 0 to 2 are the active flags for prepend, append and
             * splice; bits 3 to 8 and 9 to 14 hold the prepend libraries; bits 15 to 20 hold the
             * append "other" library. The append "string" library lives in state_1_ because
             * state_0_ has no room left for it.
             */
            private static final RubyStringLibrary INLINED_SPLICE_PREPEND_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringSplicePrimitiveNode_UPDATER.subUpdater(3, 6)));
            private static final RubyStringLibrary INLINED_SPLICE_PREPEND_LIB_OTHER_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringSplicePrimitiveNode_UPDATER.subUpdater(9, 6)));

            private static final InlineSupport.StateField STATE_1_StringSplicePrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            private static final RubyStringLibrary INLINED_SPLICE_APPEND_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_1_StringSplicePrimitiveNode_UPDATER.subUpdater(0, 6)));
            private static final RubyStringLibrary INLINED_SPLICE_APPEND_LIB_OTHER_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringSplicePrimitiveNode_UPDATER.subUpdater(15, 6)));

            /**
             * The splice specialization keeps its inline state in its own SpliceData node, so it
             * needs a separate state field. Bits 0 to 11 hold the two libraries and bits 12 to 15
             * hold the two condition profiles.
             */
            private static final InlineSupport.StateField SPLICE_STRING_SPLICE_PRIMITIVE_NODE_SPLICE_STATE_0_UPDATER = InlineSupport.StateField.create(SpliceData.lookup_(), "splice_state_0_");
            private static final RubyStringLibrary INLINED_SPLICE_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, SPLICE_STRING_SPLICE_PRIMITIVE_NODE_SPLICE_STATE_0_UPDATER.subUpdater(0, 6)));
            private static final RubyStringLibrary INLINED_SPLICE_LIB_OTHER_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, SPLICE_STRING_SPLICE_PRIMITIVE_NODE_SPLICE_STATE_0_UPDATER.subUpdater(6, 6)));

            private static final InlinedConditionProfile INLINED_SPLICE_INSERT_STRING_IS_EMPTY_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, SPLICE_STRING_SPLICE_PRIMITIVE_NODE_SPLICE_STATE_0_UPDATER.subUpdater(12, 2)));
            private static final InlinedConditionProfile INLINED_SPLICE_SPLIT_RIGHT_IS_EMPTY_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, SPLICE_STRING_SPLICE_PRIMITIVE_NODE_SPLICE_STATE_0_UPDATER.subUpdater(14, 2)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;
            @Node.Child private RubyNode argumentNodes3_;
            @Node.Child private RubyNode argumentNodes4_;
            @Node.Child private TruffleString.ConcatNode concatNode;

            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @Node.Child private TruffleString.SubstringByteIndexNode splicePrepend_prependSubstringNode_;

            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;

            @Node.Child @InlineSupport.UnsafeAccessedField private SpliceData splice_cache;

            static final InlineSupport.ReferenceField<SpliceData> SPLICE_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "splice_cache", SpliceData.class);

            private StringSplicePrimitiveNodeGen(RubyNode[] argumentNodes) {
                // Argument children are taken by position. Positions beyond the array's length, or
                // all of them for a null array, stay null.
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
                this.argumentNodes2_ = argumentNodes != null && 2 < argumentNodes.length ? argumentNodes[2] : null;
                this.argumentNodes3_ = argumentNodes != null && 3 < argumentNodes.length ? argumentNodes[3] : null;
                this.argumentNodes4_ = argumentNodes != null && 4 < argumentNodes.length ? argumentNodes[4] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A new array is returned on each call, in argument order.
                return new RubyNode[] { argumentNodes0_, argumentNodes1_, argumentNodes2_, argumentNodes3_, argumentNodes4_ };
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                // All five argument nodes are evaluated once, in order, before any guard runs.
                // Their side effects therefore happen exactly once whichever specialization is
                // chosen, including when the call falls through to specialization.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                Object argumentNodes3Value_ = this.argumentNodes3_.execute(frameValue);
                Object argumentNodes4Value_ = this.argumentNodes4_.execute(frameValue);
                // The three guards split on the index argument and the receiver's byte length. For
                // "abc" (3 bytes), index 0 selects splicePrepend, index 3 selects spliceAppend,
                // and index 1 or 2 selects splice. For an empty receiver, index 0 equals both 0
                // and the byte length; prepend is checked first, so it wins. Keep this order.
                if ((state_0 & 0b111) != 0 /* is-active splicePrepend, spliceAppend or splice */) {
                    // The second argument is never type-checked. It is passed on as Object to
                    // every specialization.
                    if (argumentNodes0Value_ instanceof RubyString) {
                        RubyString argumentNodes0Value__ = (RubyString) argumentNodes0Value_;
                        if (argumentNodes2Value_ instanceof Integer) {
                            int argumentNodes2Value__ = (int) argumentNodes2Value_;
                            if (argumentNodes3Value_ instanceof Integer) {
                                int argumentNodes3Value__ = (int) argumentNodes3Value_;
                                if (argumentNodes4Value_ instanceof RubyEncoding) {
                                    RubyEncoding argumentNodes4Value__ = (RubyEncoding) argumentNodes4Value_;
                                    if ((state_0 & 0b1) != 0 /* is-active splicePrepend */) {
                                        TruffleString.SubstringByteIndexNode prependSubstringNode__ = this.splicePrepend_prependSubstringNode_;
                                        if (prependSubstringNode__ != null) {
                                            TruffleString.ConcatNode concatNode_ = this.concatNode;
                                            if (concatNode_ != null) {
                                                if (argumentNodes2Value__ == 0) {
                                                    return splicePrepend(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value__, argumentNodes3Value__, argumentNodes4Value__, INLINED_SPLICE_PREPEND_LIB_STRING_, INLINED_SPLICE_PREPEND_LIB_OTHER_, prependSubstringNode__, concatNode_);
                                                }
                                            }
                                        }
                                    }
                                    if ((state_0 & 0b10) != 0 /* is-active spliceAppend */) {
                                        TruffleString.ConcatNode concatNode_1 = this.concatNode;
                                        if (concatNode_1 != null) {
                                            // The append libraries keep their state in this node's
                                            // fields, so this node is the inline node here.
                                            Node node__ = this;
                                            // The guard compares the index with the receiver's
                                            // byte length, narrowed to int.
                                            int byteLength__ = (int) INLINED_SPLICE_APPEND_LIB_STRING_.byteLength(node__, argumentNodes0Value__);
                                            if (argumentNodes2Value__ == byteLength__) {
                                                return StringPrimitiveNodes.StringSplicePrimitiveNode.spliceAppend(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value__, argumentNodes3Value__, argumentNodes4Value__, node__, INLINED_SPLICE_APPEND_LIB_STRING_, INLINED_SPLICE_APPEND_LIB_OTHER_, concatNode_1, byteLength__);
                                            }
                                        }
                                    }
                                    if ((state_0 & 0b100) != 0 /* is-active splice */) {
                                        SpliceData s2_ = this.splice_cache;
                                        if (s2_ != null) {
                                            TruffleString.ConcatNode concatNode_2 = this.concatNode;
                                            if (concatNode_2 != null) {
                                                // Splice applies only when the index is neither 0
                                                // nor the byte length; those two cases belong to
                                                // prepend and append.
                                                if (argumentNodes2Value__ != 0) {
                                                    int byteLength__ = (int) INLINED_SPLICE_LIB_STRING_.byteLength(s2_, argumentNodes0Value__);
                                                    if (argumentNodes2Value__ != byteLength__) {
                                                        // The splice libraries and profiles are bound to
                                                        // SpliceData's state field, so SpliceData, not this
                                                        // node, must be passed as their inline node.
                                                        Node node__ = s2_;
                                                        return StringPrimitiveNodes.StringSplicePrimitiveNode.splice(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value__, argumentNodes3Value__, argumentNodes4Value__, INLINED_SPLICE_LIB_STRING_, INLINED_SPLICE_LIB_OTHER_, INLINED_SPLICE_INSERT_STRING_IS_EMPTY_PROFILE_, INLINED_SPLICE_SPLIT_RIGHT_IS_EMPTY_PROFILE_, s2_.leftSubstringNode_, s2_.rightSubstringNode_, concatNode_2, s2_.forceEncodingNode_, byteLength__, node__);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when no active specialization accepts these values. Compiled code built
                // on the current state is discarded, because specializing changes state_0_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_, argumentNodes4Value_);
            }

            /**
             * Picks and activates a specialization for the given values, then runs it. It checks
             * the same guards in the same order as execute: index 0 first, then index equal to the
             * byte length, then everything else.
             */
            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value, Object argumentNodes3Value, Object argumentNodes4Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyString) {
                    RubyString argumentNodes0Value_ = (RubyString) argumentNodes0Value;
                    if (argumentNodes2Value instanceof Integer) {
                        int argumentNodes2Value_ = (int) argumentNodes2Value;
                        if (argumentNodes3Value instanceof Integer) {
                            int argumentNodes3Value_ = (int) argumentNodes3Value;
                            if (argumentNodes4Value instanceof RubyEncoding) {
                                RubyEncoding argumentNodes4Value_ = (RubyEncoding) argumentNodes4Value;
                                // Prepend needs no instance limit: its cached node is created and
                                // stored on each activation, and the bit is simply set again.
                                if (argumentNodes2Value_ == 0) {
                                    TruffleString.SubstringByteIndexNode prependSubstringNode__ = this.insert((TruffleString.SubstringByteIndexNode.create()));
                                    Objects.requireNonNull(prependSubstringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    // The fence makes the inserted node's fields visible to other
                                    // threads before the field that publishes it, so a reader that
                                    // sees a non-null cache never sees a half-built node.
                                    VarHandle.storeStoreFence();
                                    this.splicePrepend_prependSubstringNode_ = prependSubstringNode__;
                                    TruffleString.ConcatNode concatNode__shared = this.concatNode;
                                    TruffleString.ConcatNode concatNode_;
                                    if (concatNode__shared != null) {
                                        concatNode_ = concatNode__shared;
                                    } else {
                                        // Only the first specialization to be activated creates
                                        // the ConcatNode; the others reuse it. A null result is
                                        // rejected because null marks the field as uninitialized.
                                        concatNode_ = this.insert((TruffleString.ConcatNode.create()));
                                        if ((concatNode_ == null)) {
                                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                        }
                                    }
                                    // The field is re-read because another specialization may have
                                    // stored the shared ConcatNode since it was read above. The
                                    // first stored instance is kept, so all three specializations
                                    // use the same one.
                                    if (concatNode == null) {
                                        VarHandle.storeStoreFence();
                                        this.concatNode = concatNode_;
                                    }
                                    state_0 |= 0b1 /* add-active splicePrepend */;
                                    state_0_ = state_0;
                                    return splicePrepend(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value_, argumentNodes3Value_, argumentNodes4Value_, INLINED_SPLICE_PREPEND_LIB_STRING_, INLINED_SPLICE_PREPEND_LIB_OTHER_, prependSubstringNode__, concatNode_);
                                }
                                int byteLength__ = 0;
                                Node node__ = null;
                                // True when append applies, either because it was already active
                                // or because it is activated just below. When it stays false,
                                // control falls through to the general splice case.
                                boolean SpliceAppend_duplicateFound_ = false;
                                if ((state_0 & 0b10) != 0 /* is-active spliceAppend */) {
                                    TruffleString.ConcatNode concatNode_1 = this.concatNode;
                                    if (concatNode_1 != null) {
                                        node__ = this;
                                        byteLength__ = (int) INLINED_SPLICE_APPEND_LIB_STRING_.byteLength(node__, argumentNodes0Value_);
                                        if (argumentNodes2Value_ == byteLength__) {
                                            SpliceAppend_duplicateFound_ = true;
                                        }
                                    }
                                }
                                // The byte length is recomputed here because the block above runs
                                // only when append is already active.
                                if (!SpliceAppend_duplicateFound_) {
                                    node__ = this;
                                    byteLength__ = (int) INLINED_SPLICE_APPEND_LIB_STRING_.byteLength(node__, argumentNodes0Value_);
                                    if (argumentNodes2Value_ == byteLength__) {
                                        if ((state_0 & 0b10) == 0 /* is-not-active */) {
                                            TruffleString.ConcatNode concatNode_1_shared = this.concatNode;
                                            TruffleString.ConcatNode concatNode_1_;
                                            if (concatNode_1_shared != null) {
                                                concatNode_1_ = concatNode_1_shared;
                                            } else {
                                                concatNode_1_ = this.insert((TruffleString.ConcatNode.create()));
                                                if ((concatNode_1_ == null)) {
                                                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                                }
                                            }
                                            if (concatNode == null) {
                                                this.concatNode = concatNode_1_;
                                            }
                                            state_0 |= 0b10 /* add-active spliceAppend */;
                                            state_0_ = state_0;
                                            SpliceAppend_duplicateFound_ = true;
                                        }
                                    }
                                }
                                if (SpliceAppend_duplicateFound_) {
                                    // By this point this.concatNode is non-null, since activating
                                    // append or an earlier specialization stored it.
                                    return StringPrimitiveNodes.StringSplicePrimitiveNode.spliceAppend(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value_, argumentNodes3Value_, argumentNodes4Value_, node__, INLINED_SPLICE_APPEND_LIB_STRING_, INLINED_SPLICE_APPEND_LIB_OTHER_, concatNode, byteLength__);
                                }
                                Node node__1 = null;
                                int byteLength__1 = 0;
                                // This is a retry loop for installing the single shared SpliceData
                                // cache when threads race.
                                while (true) {
                                    int count2_ = 0;
                                    SpliceData s2_ = (SpliceData) SPLICE_CACHE_UPDATER.getVolatile(this);
                                    SpliceData s2_original = s2_;
                                    // The installed cache is reused only when its guards hold for
                                    // these arguments. Otherwise it is counted and treated as
                                    // absent.
                                    if (s2_ != null) {
                                        TruffleString.ConcatNode concatNode_2 = this.concatNode;
                                        if (concatNode_2 != null) {
                                            if (argumentNodes2Value_ != 0) {
                                                byteLength__1 = (int) INLINED_SPLICE_LIB_STRING_.byteLength(s2_, argumentNodes0Value_);
                                                if (argumentNodes2Value_ != byteLength__1) {
                                                    node__1 = s2_;
                                                } else {
                                                    count2_++;
                                                    s2_ = null;
                                                }
                                            } else {
                                                count2_++;
                                                s2_ = null;
                                            }
                                        } else {
                                            count2_++;
                                            s2_ = null;
                                        }
                                    }
                                    if (s2_ == null) {
                                        // At most one SpliceData is ever created. If one is
                                        // already installed but its guards fail, count2_ is 1 and
                                        // the loop breaks, which leads to the
                                        // UnsupportedSpecializationException below.
                                        if (count2_ < (1)) {
                                            if (argumentNodes2Value_ != 0) {
                                                // The node is inserted before the byte length is
                                                // read, because the splice library takes SpliceData
                                                // as its inline node.
                                                s2_ = this.insert((new SpliceData()));
                                                byteLength__1 = (int) INLINED_SPLICE_LIB_STRING_.byteLength(s2_, argumentNodes0Value_);
                                                if (argumentNodes2Value_ != byteLength__1) {
                                                    TruffleString.SubstringByteIndexNode leftSubstringNode__ = s2_.insert((TruffleString.SubstringByteIndexNode.create()));
                                                    Objects.requireNonNull(leftSubstringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                                    s2_.leftSubstringNode_ = leftSubstringNode__;
                                                    TruffleString.SubstringByteIndexNode rightSubstringNode__ = s2_.insert((TruffleString.SubstringByteIndexNode.create()));
                                                    Objects.requireNonNull(rightSubstringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                                    s2_.rightSubstringNode_ = rightSubstringNode__;
                                                    TruffleString.ConcatNode concatNode_2_shared = this.concatNode;
                                                    TruffleString.ConcatNode concatNode_2_;
                                                    if (concatNode_2_shared != null) {
                                                        concatNode_2_ = concatNode_2_shared;
                                                    } else {
                                                        concatNode_2_ = s2_.insert((TruffleString.ConcatNode.create()));
                                                        if ((concatNode_2_ == null)) {
                                                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                                        }
                                                    }
                                                    if (concatNode == null) {
                                                        this.concatNode = concatNode_2_;
                                                    }
                                                    TruffleString.ForceEncodingNode forceEncodingNode__ = s2_.insert((TruffleString.ForceEncodingNode.create()));
                                                    Objects.requireNonNull(forceEncodingNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                                    s2_.forceEncodingNode_ = forceEncodingNode__;
                                                    node__1 = s2_;
                                                    // another thread changed the cache meanwhile: retry
                                                    if (!SPLICE_CACHE_UPDATER.compareAndSet(this, s2_original, s2_)) {
                                                        continue;
                                                    }
                                                    state_0 |= 0b100 /* add-active splice */;
                                                    state_0_ = state_0;
                                                } else {
                                                    // The guard failed on the new SpliceData, so it is
                                                    // discarded without being published.
                                                    s2_ = null;
                                                }
                                            } else {
                                                s2_ = null;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    if (s2_ != null) {
                                        return StringPrimitiveNodes.StringSplicePrimitiveNode.splice(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value_, argumentNodes3Value_, argumentNodes4Value_, INLINED_SPLICE_LIB_STRING_, INLINED_SPLICE_LIB_OTHER_, INLINED_SPLICE_INSERT_STRING_IS_EMPTY_PROFILE_, INLINED_SPLICE_SPLIT_RIGHT_IS_EMPTY_PROFILE_, s2_.leftSubstringNode_, s2_.rightSubstringNode_, concatNode, s2_.forceEncodingNode_, byteLength__1, node__1);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // Reached when the receiver is not a RubyString, the index or length is not an
                // Integer, the encoding is not a RubyEncoding, or the splice cache is already
                // taken and its guards fail.
                throw new UnsupportedSpecializationException(this, new Node[] { this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_, this.argumentNodes3_, this.argumentNodes4_ }, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value, argumentNodes4Value);
            }

            @GeneratedBy(StringPrimitiveNodes.StringSplicePrimitiveNode.class)
            @DenyReplace
            private static final class SpliceData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child TruffleString.SubstringByteIndexNode leftSubstringNode_;
                @Node.Child TruffleString.SubstringByteIndexNode rightSubstringNode_;
                @Node.Child TruffleString.ForceEncodingNode forceEncodingNode_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int splice_state_0_;

                SpliceData() {
                }

                /**
                 * This gives a lookup with private access to this class, so the StateField for
                 * splice_state_0_ can be created from the enclosing node.
                 */
                private static java.lang.invoke.MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }
            }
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

    @GeneratedBy(StringPrimitiveNodes.StringToInumPrimitiveNode.class)
    public static final class StringToInumPrimitiveNodeFactory implements NodeFactory<StringToInumPrimitiveNode> {

        private static final StringToInumPrimitiveNodeFactory STRING_TO_INUM_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringToInumPrimitiveNodeFactory();

        @GeneratedBy(StringPrimitiveNodes.StringToInumPrimitiveNode.class)
        public static final class StringToInumPrimitiveNodeGen extends StringToInumPrimitiveNode {

            /**
             * The state_0_ field is split into bit ranges. Bits 0 to 2 mark which of base10, base0
             * and otherBase are active. Bits 3 to 8 hold the string library's inline state. Bit 9
             * is the not-lazy-long profile, bit 10 the exception profile, and bits 11 and 12 the
             * base0 not-empty condition profile. Any new sub-updater must use bits outside these
             * ranges.
             */
            private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final RubyStringLibrary INLINED_LIB_STRING = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_UPDATER.subUpdater(3, 6)));
            @Node.Child private TruffleString.ParseLongNode parseLongNode;
            @Node.Child private TruffleString.CodePointAtByteIndexNode base0_codePointNode_;

            private static final InlinedBranchProfile INLINED_NOT_LAZY_LONG_PROFILE = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(9, 1)));
            private static final InlinedBranchProfile INLINED_EXCEPTION_PROFILE = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(10, 1)));
            /**
             * This is a second handle on the same state_0_ field, not a separate field, so its
             * range must not overlap the ranges taken through STATE_0_UPDATER.
             */
            private static final InlineSupport.StateField STATE_0_StringToInumPrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final InlinedConditionProfile INLINED_BASE0_NOT_EMPTY_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringToInumPrimitiveNode_UPDATER.subUpdater(11, 2)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;
            @Node.Child private RubyNode argumentNodes3_;

            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

            private StringToInumPrimitiveNodeGen(RubyNode[] argumentNodes) {
                // Entries past the array's end, or a null array, leave the child null. execute
                // calls all four children, so all four must be supplied.
                argumentNodes0_ = ((argumentNodes != null && 0 < argumentNodes.length)) ? (argumentNodes[0]) : (null);
                argumentNodes1_ = ((argumentNodes != null && 1 < argumentNodes.length)) ? (argumentNodes[1]) : (null);
                argumentNodes2_ = ((argumentNodes != null && 2 < argumentNodes.length)) ? (argumentNodes[2]) : (null);
                argumentNodes3_ = ((argumentNodes != null && 3 < argumentNodes.length)) ? (argumentNodes[3]) : (null);
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A new array is built on each call, so changing it does not change this node's
                // children.
                return new RubyNode[]{argumentNodes0_, argumentNodes1_, argumentNodes2_, argumentNodes3_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once into a local, so every check in this call sees the same
                // bits.
                int state_0_ = this.state_0_;
                Object argumentNodes0Value_;
                // All four children run once, in order, before any dispatch. Their values are
                // passed on to executeAndSpecialize, so side effects never repeat even when the
                // fast path misses.
                argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_;
                argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_;
                argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                Object argumentNodes3Value_;
                argumentNodes3Value_ = this.argumentNodes3_.execute(frameValue);
                // A mask of 0b111 (7) tests whether any of the three specializations is active. A
                // state of 0 goes straight to specialization.
                if ((state_0_ & 0b111) != 0 /* is-active base10 || base0 || otherBase */) {
                    if (argumentNodes1Value_ instanceof Integer) {
                        int argumentNodes1Value__ = (int) ((int) argumentNodes1Value_);
                        if (argumentNodes2Value_ instanceof Boolean) {
                            boolean argumentNodes2Value__ = (boolean) ((boolean) argumentNodes2Value_);
                            if (argumentNodes3Value_ instanceof Boolean) {
                                boolean argumentNodes3Value__ = (boolean) ((boolean) argumentNodes3Value_);
                                if ((state_0_ & 0b1) != 0 /* is-active base10 */) {
                                    TruffleString.ParseLongNode parseLongNode__ = this.parseLongNode;
                                    if (parseLongNode__ != null) {
                                        // The radix guards are mutually exclusive. 10 selects
                                        // base10, 0 selects base0, and any other int selects
                                        // otherBase. So the order of these checks decides no
                                        // result, only speed.
                                        if ((argumentNodes1Value__ == 10)) {
                                            return base10(argumentNodes0Value_, argumentNodes1Value__, argumentNodes2Value__, argumentNodes3Value__, INLINED_LIB_STRING, parseLongNode__, INLINED_NOT_LAZY_LONG_PROFILE, INLINED_EXCEPTION_PROFILE);
                                        }
                                    }
                                }
                                if ((state_0_ & 0b10) != 0 /* is-active base0 */) {
                                    TruffleString.ParseLongNode parseLongNode__ = this.parseLongNode;
                                    if (parseLongNode__ != null) {
                                        TruffleString.CodePointAtByteIndexNode codePointNode__ = this.base0_codePointNode_;
                                        if (codePointNode__ != null) {
                                            if ((argumentNodes1Value__ == 0)) {
                                                return base0(argumentNodes0Value_, argumentNodes1Value__, argumentNodes2Value__, argumentNodes3Value__, INLINED_LIB_STRING, parseLongNode__, codePointNode__, INLINED_BASE0_NOT_EMPTY_PROFILE_, INLINED_NOT_LAZY_LONG_PROFILE, INLINED_EXCEPTION_PROFILE);
                                            }
                                        }
                                    }
                                }
                                if ((state_0_ & 0b100) != 0 /* is-active otherBase */) {
                                    if (!(argumentNodes1Value__ == 10)) {
                                        if (!(argumentNodes1Value__ == 0)) {
                                            return otherBase(argumentNodes0Value_, argumentNodes1Value__, argumentNodes2Value__, argumentNodes3Value__, INLINED_LIB_STRING, INLINED_EXCEPTION_PROFILE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Compiled code was built for the old state bits. It is thrown away before the
                // state changes, so the bits can be treated as final until the next
                // specialization.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value, Object argumentNodes3Value) {
                int state_0_ = this.state_0_;
                if (argumentNodes1Value instanceof Integer) {
                    int argumentNodes1Value_ = (int) ((int) argumentNodes1Value);
                    if (argumentNodes2Value instanceof Boolean) {
                        boolean argumentNodes2Value_ = (boolean) ((boolean) argumentNodes2Value);
                        if (argumentNodes3Value instanceof Boolean) {
                            boolean argumentNodes3Value_ = (boolean) ((boolean) argumentNodes3Value);
                            if ((argumentNodes1Value_ == 10)) {
                                {
                                    TruffleString.ParseLongNode parseLongNode__shared = this.parseLongNode;
                                    if (parseLongNode__shared == null) {
                                        // base10 and base0 share one ParseLongNode. Whichever of
                                        // them activates first creates it, and the other reuses
                                        // it, so the node is never replaced once set.
                                        parseLongNode__shared = (TruffleString.ParseLongNode) super.insert((TruffleString.ParseLongNode.create()));
                                        // Null marks the shared field as uninitialized, so a null
                                        // result here could not be told apart from not having
                                        // tried yet.
                                        if (parseLongNode__shared == null) {
                                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                        }
                                    }
                                    if (this.parseLongNode == null) {
                                        // The fence makes the node's own writes visible before the
                                        // field turns non-null. A thread that reads the field
                                        // without locking then never sees a half-built node.
                                        VarHandle.storeStoreFence();
                                        this.parseLongNode = parseLongNode__shared;
                                    }
                                    // The active bit is set only after the node field is
                                    // published. The fast path also checks the field for null, so
                                    // it falls back here rather than use a missing node.
                                    this.state_0_ = state_0_ = state_0_ | 0b1 /* add-active base10 */;
                                    return base10(argumentNodes0Value, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_, INLINED_LIB_STRING, parseLongNode__shared, INLINED_NOT_LAZY_LONG_PROFILE, INLINED_EXCEPTION_PROFILE);
                                }
                            }
                            if ((argumentNodes1Value_ == 0)) {
                                {
                                    TruffleString.ParseLongNode parseLongNode__shared = this.parseLongNode;
                                    if (parseLongNode__shared == null) {
                                        parseLongNode__shared = (TruffleString.ParseLongNode) super.insert((TruffleString.ParseLongNode.create()));
                                        if (parseLongNode__shared == null) {
                                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                        }
                                    }
                                    if (this.parseLongNode == null) {
                                        VarHandle.storeStoreFence();
                                        this.parseLongNode = parseLongNode__shared;
                                    }
                                    // The code point node is used only by base0, so it is not
                                    // shared and is created when base0 activates.
                                    TruffleString.CodePointAtByteIndexNode codePointNode__ = (TruffleString.CodePointAtByteIndexNode) super.insert((TruffleString.CodePointAtByteIndexNode.create()));
                                    Objects.requireNonNull(codePointNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    VarHandle.storeStoreFence();
                                    this.base0_codePointNode_ = codePointNode__;
                                    this.state_0_ = state_0_ = state_0_ | 0b10 /* add-active base0 */;
                                    return base0(argumentNodes0Value, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_, INLINED_LIB_STRING, parseLongNode__shared, codePointNode__, INLINED_BASE0_NOT_EMPTY_PROFILE_, INLINED_NOT_LAZY_LONG_PROFILE, INLINED_EXCEPTION_PROFILE);
                                }
                            }
                            // otherBase needs no cached nodes, so activating it only sets its bit.
                            if (!(argumentNodes1Value_ == 10)) {
                                if (!(argumentNodes1Value_ == 0)) {
                                    this.state_0_ = state_0_ = state_0_ | 0b100 /* add-active otherBase */;
                                    return otherBase(argumentNodes0Value, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_, INLINED_LIB_STRING, INLINED_EXCEPTION_PROFILE);
                                }
                            }
                        }
                    }
                }
                // This is reached when the radix is not an Integer or either flag is not a
                // Boolean. The first argument is never type-checked here and is passed on as an
                // Object.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_, this.argumentNodes3_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value);
            }

        }

        private StringToInumPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringToInumPrimitiveNode> getNodeClass() {
            return StringToInumPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are four RubyNode children, evaluated in this order.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringToInumPrimitiveNode createNode(java.lang.Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null. Anything else
            // is rejected.
            if (arguments.length == 1) {
                Object argument0 = (Object) arguments[0];
                if (argument0 == null || argument0 instanceof RubyNode[]) {
                    return create((RubyNode[]) argument0);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * This returns a single shared factory instance.
         */
        public static NodeFactory<StringToInumPrimitiveNode> getInstance() {
            return STRING_TO_INUM_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        /**
         * This never returns null.
         */
        @NeverDefault
        public static StringToInumPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringToInumPrimitiveNodeGen(argumentNodes);
        }

    }

    @GeneratedBy(StringPrimitiveNodes.StringByteAppendPrimitiveNode.class)
    public static final class StringByteAppendPrimitiveNodeFactory implements NodeFactory<StringByteAppendPrimitiveNode> {

        private static final StringByteAppendPrimitiveNodeFactory STRING_BYTE_APPEND_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringByteAppendPrimitiveNodeFactory();

        @GeneratedBy(StringPrimitiveNodes.StringByteAppendPrimitiveNode.class)
        public static final class StringByteAppendPrimitiveNodeGen extends StringByteAppendPrimitiveNode {

            /**
             * The library state lives in the cache node's own field, not in this node. The lookup_
             * method of the nested class gives access to that private field.
             */
            private static final InlineSupport.StateField STRING_BYTE_APPEND_STRING_BYTE_APPEND_PRIMITIVE_NODE_STRING_BYTE_APPEND_STATE_0_UPDATER = InlineSupport.StateField.create(StringByteAppendData.lookup_(), "stringByteAppend_state_0_");
            /**
             * The receiver's library uses bits 0 to 5 of the cache node's state, and the other
             * string's library uses bits 6 to 11.
             */
            private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STRING_BYTE_APPEND_STRING_BYTE_APPEND_PRIMITIVE_NODE_STRING_BYTE_APPEND_STATE_0_UPDATER.subUpdater(0, 6)));
            private static final RubyStringLibrary INLINED_LIB_OTHER_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STRING_BYTE_APPEND_STRING_BYTE_APPEND_PRIMITIVE_NODE_STRING_BYTE_APPEND_STATE_0_UPDATER.subUpdater(6, 6)));
            static final InlineSupport.ReferenceField<StringByteAppendData> STRING_BYTE_APPEND_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "stringByteAppend_cache", StringByteAppendData.class);

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;

            @CompilerDirectives.CompilationFinal private int state_0_;
            /**
             * This field is read and written through STRING_BYTE_APPEND_CACHE_UPDATER, with a
             * volatile read and compare-and-set, while specializing.
             */
            @Node.Child @InlineSupport.UnsafeAccessedField private StringByteAppendData stringByteAppend_cache;

            private StringByteAppendPrimitiveNodeGen(RubyNode[] argumentNodes) {
                argumentNodes0_ = ((argumentNodes != null && 0 < argumentNodes.length)) ? (argumentNodes[0]) : (null);
                argumentNodes1_ = ((argumentNodes != null && 1 < argumentNodes.length)) ? (argumentNodes[1]) : (null);
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[]{argumentNodes0_, argumentNodes1_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0_ = this.state_0_;
                Object argumentNodes0Value_;
                argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_;
                argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // stringByteAppend is the only specialization, so any nonzero state means it is
                // active.
                if (state_0_ != 0 /* is-active stringByteAppend */) {
                    if (argumentNodes0Value_ instanceof RubyString) {
                        RubyString argumentNodes0Value__ = (RubyString) argumentNodes0Value_;
                        {
                            StringByteAppendData s0_ = this.stringByteAppend_cache;
                            if (s0_ != null) {
                                // The inlined libraries keep their state in the cache node, so
                                // that node, not this one, must be passed as their node argument.
                                Node node__ = (s0_);
                                if ((INLINED_LIB_OTHER_.isRubyString(node__, argumentNodes1Value_))) {
                                    return StringPrimitiveNodes.StringByteAppendPrimitiveNode.stringByteAppend(argumentNodes0Value__, argumentNodes1Value_, node__, INLINED_LIB_STRING_, INLINED_LIB_OTHER_, s0_.concatNode_, s0_.forceEncodingNode_);
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            private RubyString executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0_ = this.state_0_;
                if (argumentNodes0Value instanceof RubyString) {
                    RubyString argumentNodes0Value_ = (RubyString) argumentNodes0Value;
                    // This loop repeats only when the compare-and-set below loses a race. Every
                    // pass rereads the cache.
                    while (true) {
                        int count0_ = 0;
                        StringByteAppendData s0_ = STRING_BYTE_APPEND_CACHE_UPDATER.getVolatile(this);
                        StringByteAppendData s0_original = s0_;
                        if (s0_ != null) {
                            if (!(INLINED_LIB_OTHER_.isRubyString(s0_, argumentNodes1Value))) {
                                count0_++;
                                s0_ = null;
                            }
                        }
                        // At most one cache instance is allowed. If the existing cache fails the
                        // guard, count0_ becomes 1, nothing new is created, and the call ends in
                        // UnsupportedSpecializationException.
                        if (s0_ == null && count0_ < (1)) {
                            // The data node is inserted before the guard runs so the inlined
                            // library has a node and state to specialize into. If the guard fails,
                            // the node is dropped and never published.
                            s0_ = super.insert(new StringByteAppendData());
                            if ((INLINED_LIB_OTHER_.isRubyString(s0_, argumentNodes1Value))) {
                                {
                                    // Child nodes are inserted under the data node, not under this
                                    // node, so the data node owns them.
                                    TruffleString.ConcatNode concatNode__ = s0_.insert((TruffleString.ConcatNode.create()));
                                    Objects.requireNonNull(concatNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    s0_.concatNode_ = concatNode__;
                                    TruffleString.ForceEncodingNode forceEncodingNode__ = s0_.insert((TruffleString.ForceEncodingNode.create()));
                                    Objects.requireNonNull(forceEncodingNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    s0_.forceEncodingNode_ = forceEncodingNode__;
                                }
                                // another thread changed the cache meanwhile: start over
                                if (!STRING_BYTE_APPEND_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                                    continue;
                                }
                                // The active bit is set only after the cache has been published by
                                // the compare-and-set.
                                this.state_0_ = state_0_ = state_0_ | 0b1 /* add-active stringByteAppend */;
                            } else {
                                // The second argument is not a Ruby string, so the loop ends and
                                // the call throws.
                                s0_ = null;
                            }
                        }
                        if (s0_ != null) {
                            return StringPrimitiveNodes.StringByteAppendPrimitiveNode.stringByteAppend(argumentNodes0Value_, argumentNodes1Value, s0_, INLINED_LIB_STRING_, INLINED_LIB_OTHER_, s0_.concatNode_, s0_.forceEncodingNode_);
                        }
                        break;
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

            /**
             * This class holds the cached nodes and the inline library state for one
             * stringByteAppend instance. It cannot be replaced in the tree.
             */
            @GeneratedBy(StringPrimitiveNodes.StringByteAppendPrimitiveNode.class)
            @DenyReplace
            private static final class StringByteAppendData extends Node implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int stringByteAppend_state_0_;
                @Node.Child TruffleString.ConcatNode concatNode_;
                @Node.Child TruffleString.ForceEncodingNode forceEncodingNode_;

                StringByteAppendData() {
                }

                /**
                 * This gives the enclosing class a lookup that can reach the private state field.
                 */
                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }

            }

        }

        private StringByteAppendPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringByteAppendPrimitiveNode> getNodeClass() {
            return StringByteAppendPrimitiveNode.class;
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
        public StringByteAppendPrimitiveNode createNode(java.lang.Object... arguments) {
            if (arguments.length == 1) {
                Object argument0 = (Object) arguments[0];
                if (argument0 == null || argument0 instanceof RubyNode[]) {
                    return create((RubyNode[]) argument0);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringByteAppendPrimitiveNode> getInstance() {
            return STRING_BYTE_APPEND_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringByteAppendPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringByteAppendPrimitiveNodeGen(argumentNodes);
        }

    }

    @GeneratedBy(StringPrimitiveNodes.StringBinaryAppendNode.class)
    public static final class StringBinaryAppendNodeFactory implements NodeFactory<StringPrimitiveNodes.StringBinaryAppendNode> {

        private StringBinaryAppendNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringBinaryAppendNode> getNodeClass() {
            return StringPrimitiveNodes.StringBinaryAppendNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are two children, the receiver and the appended value, evaluated in that
            // order.
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringBinaryAppendNode createNode(Object... arguments) {
            // A null argument array is accepted and yields a node whose children are all null.
            if ((arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * There is one shared factory per node class. create returns a new node on every call.
         */
        public static NodeFactory<StringPrimitiveNodes.StringBinaryAppendNode> getInstance() {
            return STRING_BINARY_APPEND_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringBinaryAppendNode create(RubyNode[] argumentNodes) {
            return new StringBinaryAppendNodeGen(argumentNodes);
        }

        private static final StringBinaryAppendNodeFactory STRING_BINARY_APPEND_NODE_FACTORY_INSTANCE = new StringBinaryAppendNodeFactory();

        @GeneratedBy(StringPrimitiveNodes.StringBinaryAppendNode.class)
        public static final class StringBinaryAppendNodeGen extends StringPrimitiveNodes.StringBinaryAppendNode {

            /**
             * Both inlined libraries keep their state in the data node's
             * stringBinaryAppend_state_0_ field, not in this node's state_0_. The string library
             * owns bits 0-5 and the other-argument library owns bits 6-11. If the two ranges
             * overlapped, each library would overwrite the other's cached state.
             */
            private static final InlineSupport.StateField STRING_BINARY_APPEND_STRING_BINARY_APPEND_NODE_STRING_BINARY_APPEND_STATE_0_UPDATER = InlineSupport.StateField.create(StringBinaryAppendData.lookup_(), "stringBinaryAppend_state_0_");
            private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{STRING_BINARY_APPEND_STRING_BINARY_APPEND_NODE_STRING_BINARY_APPEND_STATE_0_UPDATER.subUpdater(0, 6)}));
            private static final RubyStringLibrary INLINED_LIB_OTHER_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{STRING_BINARY_APPEND_STRING_BINARY_APPEND_NODE_STRING_BINARY_APPEND_STATE_0_UPDATER.subUpdater(6, 6)}));

            /**
             * This handle gives atomic get and compare-and-set on stringBinaryAppend_cache.
             */
            static final InlineSupport.ReferenceField<StringBinaryAppendData> STRING_BINARY_APPEND_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "stringBinaryAppend_cache", StringBinaryAppendData.class);

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;

            @CompilerDirectives.CompilationFinal private int state_0_;
            /**
             * This field is written through STRING_BINARY_APPEND_CACHE_UPDATER, which is why it is
             * marked as unsafe-accessed.
             */
            @InlineSupport.UnsafeAccessedField @Node.Child private StringBinaryAppendData stringBinaryAppend_cache;

            private StringBinaryAppendNodeGen(RubyNode[] argumentNodes) {
                // A missing or short array leaves that child null. execute then fails when it
                // dereferences the child.
                this.argumentNodes0_ = ((argumentNodes != null && (0 < argumentNodes.length)) ? (argumentNodes[0]) : null);
                this.argumentNodes1_ = ((argumentNodes != null && (1 < argumentNodes.length)) ? (argumentNodes[1]) : null);
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A fresh array is built on each call, so changing it does not rewire the
                // children.
                return new RubyNode[]{argumentNodes0_, argumentNodes1_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // state_0 != 0 means a cache entry was installed. The entry is still used only
                // when its library accepts the second argument. Any other receiver or argument
                // falls back to specializing.
                if ((state_0 != 0)) {
                    if ((argumentNodes0Value_ instanceof RubyString)) {
                        RubyString argumentNodes0Value__ = (RubyString) argumentNodes0Value_;
                        StringBinaryAppendData s0_ = this.stringBinaryAppend_cache;
                        if (s0_ != null && INLINED_LIB_OTHER_.isRubyString(s0_, (argumentNodes1Value_))) {
                            return stringBinaryAppend(argumentNodes0Value__, argumentNodes1Value_, s0_, INLINED_LIB_STRING_, INLINED_LIB_OTHER_, s0_.concatNode_, s0_.forceEncodingNode_);
                        }
                    }
                }
                // Specializing changes compilation-final state. Compiled code built on the old
                // state is invalidated first, and execution continues in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            private RubyString executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = state_0_;
                Node node__ = null;
                if ((argumentNodes0Value instanceof RubyString)) {
                    RubyString argumentNodes0Value__ = (RubyString) argumentNodes0Value;
                    // Retried when another thread replaced the cache between the read and the compare-and-set.
                    while (true) {
                        int count0_ = 0;
                        // The volatile read pairs with the compare-and-set below, so a cache
                        // installed by another thread is seen here.
                        StringBinaryAppendData s0_ = (StringBinaryAppendData) STRING_BINARY_APPEND_CACHE_UPDATER.getVolatile(this);
                        StringBinaryAppendData s0_original = s0_;
                        if (s0_ != null) {
                            node__ = s0_;
                            // Only one cache entry is allowed. An existing entry whose library
                            // rejects the second argument raises count0_ to 1. That blocks a new
                            // entry, so the call ends in UnsupportedSpecializationException.
                            if (!INLINED_LIB_OTHER_.isRubyString(node__, (argumentNodes1Value))) {
                                count0_++;
                                s0_ = null;
                            }
                        }
                        if (s0_ == null && count0_ < 1) {
                            // The data node is adopted before the library check runs. The inlined
                            // library stores its state in that node, so the node must already be
                            // part of the tree.
                            s0_ = (StringBinaryAppendData) insert(new StringBinaryAppendData());
                            node__ = s0_;
                            if (INLINED_LIB_OTHER_.isRubyString(node__, (argumentNodes1Value))) {
                                TruffleString.ConcatNode concatNode__ = (TruffleString.ConcatNode) s0_.insert(TruffleString.ConcatNode.create());
                                // A null here would look the same as an uninitialized cache. The
                                // initializer is therefore required never to return one.
                                Objects.requireNonNull(concatNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                s0_.concatNode_ = concatNode__;
                                TruffleString.ForceEncodingNode forceEncodingNode__ = (TruffleString.ForceEncodingNode) s0_.insert(TruffleString.ForceEncodingNode.create());
                                Objects.requireNonNull(forceEncodingNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                s0_.forceEncodingNode_ = forceEncodingNode__;
                                // The cache is published only if no other thread replaced it since
                                // the volatile read. On failure the loop starts over, and the
                                // fresh data node built in this pass is dropped.
                                if (!STRING_BINARY_APPEND_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                                    continue;
                                }
                                // The state bit is set only after the cache reference is in place.
                                // The fast path also checks the cache for null, so it never uses a
                                // half-built entry.
                                state_0 |= 1;
                                state_0_ = state_0;
                            } else {
                                // The second argument is not a Ruby string. The new data node is
                                // discarded without being published, and control falls through to
                                // the exception.
                                s0_ = null;
                            }
                        }
                        if (s0_ != null) {
                            return stringBinaryAppend(argumentNodes0Value__, argumentNodes1Value, node__, INLINED_LIB_STRING_, INLINED_LIB_OTHER_, s0_.concatNode_, s0_.forceEncodingNode_);
                        }
                        break;
                    }
                }
                // Reached when the first argument is not a RubyString, or when the second argument
                // is not a Ruby string for the single cache entry.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

            @GeneratedBy(StringPrimitiveNodes.StringBinaryAppendNode.class)
            @DenyReplace
            private static final class StringBinaryAppendData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * The two inlined libraries write this field through StateField, not through
                 * normal field access.
                 */
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int stringBinaryAppend_state_0_;
                @Node.Child TruffleString.ConcatNode concatNode_;
                @Node.Child TruffleString.ForceEncodingNode forceEncodingNode_;

                StringBinaryAppendData() {
                }

                /**
                 * StateField needs a lookup with private access to this class to reach
                 * stringBinaryAppend_state_0_.
                 */
                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }

            }
        }
    }

    @GeneratedBy(StringPrimitiveNodes.StringSubstringPrimitiveNode.class)
    public static final class StringSubstringPrimitiveNodeFactory implements NodeFactory<StringPrimitiveNodes.StringSubstringPrimitiveNode> {

        private StringSubstringPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringSubstringPrimitiveNode> getNodeClass() {
            return StringPrimitiveNodes.StringSubstringPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are three children, evaluated in order: the string, the start index and the
            // length.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringSubstringPrimitiveNode createNode(Object... arguments) {
            if ((arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringPrimitiveNodes.StringSubstringPrimitiveNode> getInstance() {
            return STRING_SUBSTRING_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringSubstringPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringSubstringPrimitiveNodeGen(argumentNodes);
        }

        private static final StringSubstringPrimitiveNodeFactory STRING_SUBSTRING_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringSubstringPrimitiveNodeFactory();

        @GeneratedBy(StringPrimitiveNodes.StringSubstringPrimitiveNode.class)
        public static final class StringSubstringPrimitiveNodeGen extends StringPrimitiveNodes.StringSubstringPrimitiveNode {

            /**
             * Bit 0 of state_0_ is the specialization-active flag, so inlined state starts at bit
             * 1. The layout is: string library 1-6, NormalizeIndexNode 7-8, then the
             * negative-index, too-large-total and trivially-out-of-bounds profiles at 9-10, 11-12
             * and 13-14. A new inlined field must take bits from 15 up.
             */
            private static final InlineSupport.StateField STATE_0_StringSubstringPrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{STATE_0_StringSubstringPrimitiveNode_UPDATER.subUpdater(1, 6)}));
            private static final StringHelperNodes.NormalizeIndexNode INLINED_NORMALIZE_INDEX_NODE_ = StringHelperNodesFactory.NormalizeIndexNodeGen.inline(InlineSupport.InlineTarget.create(StringHelperNodes.NormalizeIndexNode.class, new InlineSupport.InlinableField[]{STATE_0_StringSubstringPrimitiveNode_UPDATER.subUpdater(7, 2)}));
            private static final InlinedConditionProfile INLINED_NEGATIVE_INDEX_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[]{STATE_0_StringSubstringPrimitiveNode_UPDATER.subUpdater(9, 2)}));
            private static final InlinedConditionProfile INLINED_TOO_LARGE_TOTAL_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[]{STATE_0_StringSubstringPrimitiveNode_UPDATER.subUpdater(11, 2)}));
            private static final InlinedConditionProfile INLINED_TRIVIALLY_OUT_OF_BOUNDS_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[]{STATE_0_StringSubstringPrimitiveNode_UPDATER.subUpdater(13, 2)}));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;

            /**
             * Holds the specialization flag in bit 0 and the inlined nodes' and profiles' state in
             * the higher bits.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @Node.Child private TruffleString.CodePointLengthNode codePointLengthNode_;
            @Node.Child private TruffleString.SubstringNode substringNode_;

            private StringSubstringPrimitiveNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes != null && (0 < argumentNodes.length)) ? (argumentNodes[0]) : null);
                this.argumentNodes1_ = ((argumentNodes != null && (1 < argumentNodes.length)) ? (argumentNodes[1]) : null);
                this.argumentNodes2_ = ((argumentNodes != null && (2 < argumentNodes.length)) ? (argumentNodes[2]) : null);
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[]{argumentNodes0_, argumentNodes1_, argumentNodes2_};
            }

            @Override
            public Object execute(Object argumentNodes0Value, int argumentNodes1Value, int argumentNodes2Value) {
                int state_0 = state_0_;
                // The int-typed entry point skips type checks on the indices. It still needs the
                // active flag and both cached nodes before taking the fast path.
                if ((((state_0 & 0b1)) != 0)) {
                    TruffleString.CodePointLengthNode codePointLengthNode__ = this.codePointLengthNode_;
                    if (codePointLengthNode__ != null) {
                        TruffleString.SubstringNode substringNode__ = this.substringNode_;
                        if (substringNode__ != null) {
                            {
                                // The tstring and encoding are fetched on every call, not cached,
                                // because the receiver can differ between calls.
                                AbstractTruffleString tstringValue__ = INLINED_LIB_STRING_.getTString(this, argumentNodes0Value);
                                RubyEncoding encodingValue__ = INLINED_LIB_STRING_.getEncoding(this, argumentNodes0Value);
                                return stringSubstringGeneric(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, INLINED_LIB_STRING_, tstringValue__, encodingValue__, INLINED_NORMALIZE_INDEX_NODE_, codePointLengthNode__, substringNode__, INLINED_NEGATIVE_INDEX_PROFILE_, INLINED_TOO_LARGE_TOTAL_PROFILE_, INLINED_TRIVIALLY_OUT_OF_BOUNDS_PROFILE_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                if ((((state_0 & 0b1)) != 0)) {
                    // Only boxed Integer index and length take the fast path. A Long or any other
                    // type goes to executeAndSpecialize, which throws for it.
                    if ((argumentNodes1Value_ instanceof Integer) && (argumentNodes2Value_ instanceof Integer)) {
                        int argumentNodes1Value__ = (int) (Integer) argumentNodes1Value_;
                        int argumentNodes2Value__ = (int) (Integer) argumentNodes2Value_;
                        TruffleString.CodePointLengthNode codePointLengthNode__ = this.codePointLengthNode_;
                        if (codePointLengthNode__ != null) {
                            TruffleString.SubstringNode substringNode__ = this.substringNode_;
                            if (substringNode__ != null) {
                                {
                                    AbstractTruffleString tstringValue__ = INLINED_LIB_STRING_.getTString(this, argumentNodes0Value_);
                                    RubyEncoding encodingValue__ = INLINED_LIB_STRING_.getEncoding(this, argumentNodes0Value_);
                                    return stringSubstringGeneric(argumentNodes0Value_, argumentNodes1Value__, argumentNodes2Value__, INLINED_LIB_STRING_, tstringValue__, encodingValue__, INLINED_NORMALIZE_INDEX_NODE_, codePointLengthNode__, substringNode__, INLINED_NEGATIVE_INDEX_PROFILE_, INLINED_TOO_LARGE_TOTAL_PROFILE_, INLINED_TRIVIALLY_OUT_OF_BOUNDS_PROFILE_);
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0 = state_0_;
                AbstractTruffleString tstringValue_ = null;
                RubyEncoding encodingValue_ = null;
                // This is the only specialization, and it requires int index and length.
                // Everything else ends in UnsupportedSpecializationException.
                if ((argumentNodes1Value instanceof Integer) && (argumentNodes2Value instanceof Integer)) {
                    int argumentNodes1Value_ = (int) (Integer) argumentNodes1Value;
                    int argumentNodes2Value_ = (int) (Integer) argumentNodes2Value;
                    tstringValue_ = INLINED_LIB_STRING_.getTString(this, argumentNodes0Value);
                    encodingValue_ = INLINED_LIB_STRING_.getEncoding(this, argumentNodes0Value);
                    {
                        TruffleString.CodePointLengthNode codePointLengthNode__ = TruffleString.CodePointLengthNode.create();
                        codePointLengthNode__ = this.insert(codePointLengthNode__);
                        Objects.requireNonNull(codePointLengthNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        // The fence makes the adopted node fully visible before its reference is
                        // stored. Threads on the fast path read these fields without a lock.
                        VarHandle.storeStoreFence();
                        this.codePointLengthNode_ = codePointLengthNode__;
                        TruffleString.SubstringNode substringNode__ = TruffleString.SubstringNode.create();
                        substringNode__ = this.insert(substringNode__);
                        Objects.requireNonNull(substringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        VarHandle.storeStoreFence();
                        this.substringNode_ = substringNode__;
                        // The flag is raised only after both cached nodes are stored. The fast
                        // path still null-checks each node before use.
                        state_0 = state_0 | 0b1;
                        this.state_0_ = state_0;
                        // The local references are passed on, not the fields re-read, so this call
                        // uses exactly the nodes it just created.
                        return stringSubstringGeneric(argumentNodes0Value, argumentNodes1Value_, argumentNodes2Value_, INLINED_LIB_STRING_, tstringValue_, encodingValue_, INLINED_NORMALIZE_INDEX_NODE_, codePointLengthNode__, substringNode__, INLINED_NEGATIVE_INDEX_PROFILE_, INLINED_TOO_LARGE_TOTAL_PROFILE_, INLINED_TRIVIALLY_OUT_OF_BOUNDS_PROFILE_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }
        }
    }

    @GeneratedBy(StringPrimitiveNodes.StringFromByteArrayPrimitiveNode.class)
    public static final class StringFromByteArrayPrimitiveNodeFactory
            implements
                NodeFactory<StringPrimitiveNodes.StringFromByteArrayPrimitiveNode> {

        private StringFromByteArrayPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringFromByteArrayPrimitiveNode> getNodeClass() {
            return StringPrimitiveNodes.StringFromByteArrayPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The four children are, in order: byte array, two int values and encoding, matching
            // the parameters of stringFromByteArray.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                        List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringFromByteArrayPrimitiveNode createNode(Object... arguments) {
            // A null argument array is accepted. create then leaves every argument child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.StringFromByteArrayPrimitiveNode> getInstance() {
            return STRING_FROM_BYTE_ARRAY_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        /**
         * One shared, stateless factory instance. The private constructor keeps getInstance as the
         * only way to obtain it.
         */
        private static final StringFromByteArrayPrimitiveNodeFactory STRING_FROM_BYTE_ARRAY_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringFromByteArrayPrimitiveNodeFactory();

        @NeverDefault
        public static StringPrimitiveNodes.StringFromByteArrayPrimitiveNode create(RubyNode[] arguments) {
            return new StringFromByteArrayPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringPrimitiveNodes.StringFromByteArrayPrimitiveNode.class)
        public static final class StringFromByteArrayPrimitiveNodeGen extends StringPrimitiveNodes.StringFromByteArrayPrimitiveNode {

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;
            @Child private RubyNode argumentNodes3_;
            @CompilerDirectives.CompilationFinal private int state_0_;
            @Child private TruffleString.FromByteArrayNode fromByteArrayNode_;

            private StringFromByteArrayPrimitiveNodeGen(RubyNode[] argumentNodes) {
                // Entries missing from the array, or a null array, leave the matching child null.
                // The array is only read here and is not kept.
                this.argumentNodes0_ = ((argumentNodes) != null && 0 < argumentNodes.length) ? argumentNodes[0] : null;
                this.argumentNodes1_ = ((argumentNodes) != null && 1 < argumentNodes.length) ? argumentNodes[1] : null;
                this.argumentNodes2_ = ((argumentNodes) != null && 2 < argumentNodes.length) ? argumentNodes[2] : null;
                this.argumentNodes3_ = ((argumentNodes) != null && 3 < argumentNodes.length) ? argumentNodes[3] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A new array is returned on each call, so changing it does not replace the node's
                // children.
                return new RubyNode[]{this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_, this.argumentNodes3_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                // All four arguments are evaluated before any type check. Their side effects
                // therefore happen even when the call later fails with
                // UnsupportedSpecializationException.
                Object argumentNodes0Value = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value = this.argumentNodes2_.execute(frameValue);
                Object argumentNodes3Value = this.argumentNodes3_.execute(frameValue);
                if ((state_0 != 0)) {
                    if (argumentNodes0Value instanceof RubyByteArray) {
                        RubyByteArray argumentNodes0Value_ = (RubyByteArray) argumentNodes0Value;
                        // Only boxed Integer is accepted for the two int arguments. A Long or any
                        // other numeric type, for example 5L, has no specialization and ends in
                        // UnsupportedSpecializationException.
                        if (argumentNodes1Value instanceof Integer) {
                            int argumentNodes1Value_ = (int) argumentNodes1Value;
                            if (argumentNodes2Value instanceof Integer) {
                                int argumentNodes2Value_ = (int) argumentNodes2Value;
                                if (argumentNodes3Value instanceof RubyEncoding) {
                                    RubyEncoding argumentNodes3Value_ = (RubyEncoding) argumentNodes3Value;
                                    TruffleString.FromByteArrayNode fromByteArrayNode__ = this.fromByteArrayNode_;
                                    // The null check covers a thread that sees the state bit
                                    // before the cached node; it then takes the slow path instead
                                    // of passing a null node.
                                    if (fromByteArrayNode__ != null) {
                                        return stringFromByteArray(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_, fromByteArrayNode__);
                                    }
                                }
                            }
                        }
                    }
                }
                // state_0_ is compilation-final, so compiled code has folded it in as a constant.
                // This leaves compiled code and invalidates it before executeAndSpecialize changes
                // the state; otherwise the new bits would never reach the compiled version.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value);
            }

            private RubyString executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value, Object argumentNodes3Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyByteArray) {
                    RubyByteArray argumentNodes0Value_ = (RubyByteArray) argumentNodes0Value;
                    if (argumentNodes1Value instanceof Integer) {
                        int argumentNodes1Value_ = (int) argumentNodes1Value;
                        if (argumentNodes2Value instanceof Integer) {
                            int argumentNodes2Value_ = (int) argumentNodes2Value;
                            if (argumentNodes3Value instanceof RubyEncoding) {
                                RubyEncoding argumentNodes3Value_ = (RubyEncoding) argumentNodes3Value;
                                TruffleString.FromByteArrayNode fromByteArrayNode__ = (TruffleString.FromByteArrayNode) this.insert((TruffleString.FromByteArrayNode.create()));
                                // A null from the cache initializer is treated as an error here
                                // rather than stored, because null in the field means the cache is
                                // not yet set.
                                fromByteArrayNode__ = Objects.requireNonNull((fromByteArrayNode__), "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                // The fence orders the construction and adoption of the cached
                                // node before the field store, so a thread that sees a non-null
                                // fromByteArrayNode_ also sees a fully set up node. The state bit
                                // is set only after the field, so a set bit always follows a
                                // visible cache.
                                VarHandle.storeStoreFence();
                                this.fromByteArrayNode_ = fromByteArrayNode__;
                                // Bit 0x1 marks the single specialization as active. Once set it
                                // is never cleared.
                                state_0 = state_0 | 0x1;
                                state_0_ = state_0;
                                return stringFromByteArray(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_, fromByteArrayNode__);
                            }
                        }
                    }
                }
                // Thrown when any argument has the wrong type: not a RubyByteArray, a non-Integer
                // offset or length, or a non-RubyEncoding encoding.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_, this.argumentNodes3_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value);
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.StringToNullTerminatedByteArrayNode.class)
    public static final class StringToNullTerminatedByteArrayNodeFactory
            implements
                NodeFactory<StringPrimitiveNodes.StringToNullTerminatedByteArrayNode> {

        private StringToNullTerminatedByteArrayNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringToNullTerminatedByteArrayNode> getNodeClass() {
            return StringPrimitiveNodes.StringToNullTerminatedByteArrayNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                        List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringToNullTerminatedByteArrayNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.StringToNullTerminatedByteArrayNode> getInstance() {
            return STRING_TO_NULL_TERMINATED_BYTE_ARRAY_NODE_FACTORY_INSTANCE;
        }

        private static final StringToNullTerminatedByteArrayNodeFactory STRING_TO_NULL_TERMINATED_BYTE_ARRAY_NODE_FACTORY_INSTANCE = new StringToNullTerminatedByteArrayNodeFactory();

        @NeverDefault
        public static StringPrimitiveNodes.StringToNullTerminatedByteArrayNode create(RubyNode[] arguments) {
            return new StringToNullTerminatedByteArrayNodeGen(arguments);
        }

        @GeneratedBy(StringPrimitiveNodes.StringToNullTerminatedByteArrayNode.class)
        public static final class StringToNullTerminatedByteArrayNodeGen extends StringPrimitiveNodes.StringToNullTerminatedByteArrayNode {

            private static final InlineSupport.StateField TO_BYTE_ARRAY_STRING_TO_NULL_TERMINATED_BYTE_ARRAY_NODE_TO_BYTE_ARRAY_STATE_0_UPDATER = InlineSupport.StateField.create(StringToNullTerminatedByteArrayNodeGen.ToByteArrayData.lookup_(), "toByteArray_state_0_");
            /**
             * The inlined RubyStringLibrary keeps its specialization state in six bits, from bit
             * 0, of toByteArray_state_0_ in ToByteArrayData. Other users of that field must not
             * overlap these bits.
             */
            private static final RubyStringLibrary INLINED_TO_BYTE_ARRAY_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, StringToNullTerminatedByteArrayNodeGen.TO_BYTE_ARRAY_STRING_TO_NULL_TERMINATED_BYTE_ARRAY_NODE_TO_BYTE_ARRAY_STATE_0_UPDATER.subUpdater(0, 6)));
            static final InlineSupport.ReferenceField<StringToNullTerminatedByteArrayNodeGen.ToByteArrayData> TO_BYTE_ARRAY_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "toByteArray_cache", ToByteArrayData.class);
            @Child private RubyNode argumentNodes0_;
            @CompilerDirectives.CompilationFinal private int state_0_;
            @Child @InlineSupport.UnsafeAccessedField private StringToNullTerminatedByteArrayNodeGen.ToByteArrayData toByteArray_cache;

            private StringToNullTerminatedByteArrayNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes) != null && 0 < argumentNodes.length) ? argumentNodes[0] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[]{this.argumentNodes0_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value = this.argumentNodes0_.execute(frameValue);
                // A state of 0 means no specialization has run yet, so the first call always takes
                // the slow path.
                if ((state_0 != 0)) {
                    if ((state_0 & 0x1) != 0) {
                        StringToNullTerminatedByteArrayNodeGen.ToByteArrayData s0_ = this.toByteArray_cache;
                        if (s0_ != null) {
                            // The cache node is also the node the inlined library is bound to. The
                            // same node must be passed to isRubyString and toByteArray so both
                            // read the same library state.
                            Node node__ = ((s0_));
                            if ((INLINED_TO_BYTE_ARRAY_LIB_STRING_.isRubyString(node__, argumentNodes0Value))) {
                                return StringPrimitiveNodes.StringToNullTerminatedByteArrayNode.toByteArray(argumentNodes0Value, node__, s0_.copyToByteArrayNode_, INLINED_TO_BYTE_ARRAY_LIB_STRING_);
                            }
                        }
                    }
                    // Nil is tried only after the Ruby string case, so a value the library accepts
                    // as a string never reaches emptyString.
                    if ((state_0 & 0x2) != 0 && RubyTypes.isNil(argumentNodes0Value)) {
                        Nil argumentNodes0Value_ = RubyTypes.asNil(argumentNodes0Value);
                        return emptyString(argumentNodes0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value) {
                int state_0 = state_0_;
                Node node__ = null;
                StringToNullTerminatedByteArrayNodeGen.ToByteArrayData s0_;
                // Retries until the cache is found or installed, since another thread may update it concurrently
                while (true) {
                    int count0_ = 0;
                    // The cache field is read with volatile semantics because another thread may
                    // publish it concurrently with the compare-and-set below.
                    s0_ = (StringToNullTerminatedByteArrayNodeGen.ToByteArrayData) TO_BYTE_ARRAY_CACHE_UPDATER.getVolatile(this);
                    StringToNullTerminatedByteArrayNodeGen.ToByteArrayData s0_original = s0_;
                    if (s0_ != null) {
                        node__ = ((s0_));
                        if (!(INLINED_TO_BYTE_ARRAY_LIB_STRING_.isRubyString(node__, argumentNodes0Value))) {
                            count0_++;
                            s0_ = null;
                        }
                    }
                    // Only one cache entry is kept. count0_ counts an entry that exists but
                    // rejects the value, and then no second entry is created. A value that is not
                    // a Ruby string goes on to the nil check.
                    if (s0_ != null || count0_ >= 1) {
                        break;
                    }
                    // The data node is inserted before the guard is checked because the inlined
                    // library keeps its state inside that node. If the guard fails, the new node
                    // is dropped and not published.
                    s0_ = (StringToNullTerminatedByteArrayNodeGen.ToByteArrayData) this.insert(new StringToNullTerminatedByteArrayNodeGen.ToByteArrayData());
                    node__ = ((s0_));
                    if (!(INLINED_TO_BYTE_ARRAY_LIB_STRING_.isRubyString(node__, argumentNodes0Value))) {
                        s0_ = null;
                        break;
                    }
                    TruffleString.CopyToByteArrayNode copyToByteArrayNode__ = (TruffleString.CopyToByteArrayNode) s0_.insert((TruffleString.CopyToByteArrayNode.create()));
                    // The same non-null rule as the other caches applies: a null copy node would
                    // leave the cache looking uninitialized.
                    copyToByteArrayNode__ = Objects.requireNonNull((copyToByteArrayNode__), "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    s0_.copyToByteArrayNode_ = (copyToByteArrayNode__);
                    // The compare-and-set succeeds only if the cache is still the value read at
                    // the top of the loop, here null. If another thread installed one first, the
                    // loop runs again and reuses that one instead of replacing it.
                    if (TO_BYTE_ARRAY_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                        state_0 = state_0 | 0x1;
                        state_0_ = state_0;
                        break;
                    }
                }
                if (s0_ != null) {
                    return StringPrimitiveNodes.StringToNullTerminatedByteArrayNode.toByteArray(argumentNodes0Value, node__, s0_.copyToByteArrayNode_, INLINED_TO_BYTE_ARRAY_LIB_STRING_);
                }
                if (RubyTypes.isNil(argumentNodes0Value)) {
                    Nil argumentNodes0Value_ = RubyTypes.asNil(argumentNodes0Value);
                    state_0 = state_0 | 0x2;
                    state_0_ = state_0;
                    return emptyString(argumentNodes0Value_);
                }
                // Reached when the value is neither a Ruby string accepted by the library nor nil.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_}, argumentNodes0Value);
            }

            @GeneratedBy(StringPrimitiveNodes.StringToNullTerminatedByteArrayNode.class)
            @DenyReplace
            private static final class ToByteArrayData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Written only through
                 * TO_BYTE_ARRAY_STRING_TO_NULL_TERMINATED_BYTE_ARRAY_NODE_TO_BYTE_ARRAY_STATE_0_UPDATER,
                 * not directly.
                 */
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int toByteArray_state_0_;
                @Child TruffleString.CopyToByteArrayNode copyToByteArrayNode_;

                ToByteArrayData() {
                }

                /**
                 * StateField.create needs a lookup with access to the private toByteArray_state_0_
                 * field.
                 */
                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }

            }
        }
    }

    @GeneratedBy(StringPrimitiveNodes.IsInternedNode.class)
    public static final class IsInternedNodeFactory implements NodeFactory<StringPrimitiveNodes.IsInternedNode> {

        private IsInternedNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.IsInternedNode> getNodeClass() {
            return StringPrimitiveNodes.IsInternedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                        List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.IsInternedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.IsInternedNode> getInstance() {
            return IS_INTERNED_NODE_FACTORY_INSTANCE;
        }

        private static final IsInternedNodeFactory IS_INTERNED_NODE_FACTORY_INSTANCE = new IsInternedNodeFactory();

        @NeverDefault
        public static StringPrimitiveNodes.IsInternedNode create(RubyNode[] arguments) {
            return new IsInternedNodeGen(arguments);
        }

        @GeneratedBy(StringPrimitiveNodes.IsInternedNode.class)
        public static final class IsInternedNodeGen extends StringPrimitiveNodes.IsInternedNode {

            @Child private RubyNode argumentNodes0_;
            @CompilerDirectives.CompilationFinal private int state_0_;

            private IsInternedNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes) != null && 0 < argumentNodes.length) ? argumentNodes[0] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[]{this.argumentNodes0_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value = this.argumentNodes0_.execute(frameValue);
                if ((state_0 != 0)) {
                    if ((state_0 & 0x1) != 0) {
                        // The ImmutableRubyString check runs before the RubyString check. Each
                        // case has its own state bit, and both may be active at once when one node
                        // sees both kinds of value.
                        if (argumentNodes0Value instanceof ImmutableRubyString) {
                            ImmutableRubyString argumentNodes0Value_ = (ImmutableRubyString) argumentNodes0Value;
                            return isInterned(argumentNodes0Value_);
                        }
                    }
                    if ((state_0 & 0x2) != 0) {
                        if (argumentNodes0Value instanceof RubyString) {
                            RubyString argumentNodes0Value_1 = (RubyString) argumentNodes0Value;
                            return isInterned(argumentNodes0Value_1);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value);
            }

            private boolean executeAndSpecialize(Object argumentNodes0Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof ImmutableRubyString) {
                    ImmutableRubyString argumentNodes0Value_ = (ImmutableRubyString) argumentNodes0Value;
                    // State bits only accumulate. A node that once saw an immutable string keeps
                    // that check even if later values are all RubyString.
                    state_0 = state_0 | 0x1;
                    state_0_ = state_0;
                    return isInterned(argumentNodes0Value_);
                }
                if (argumentNodes0Value instanceof RubyString) {
                    RubyString argumentNodes0Value_1 = (RubyString) argumentNodes0Value;
                    state_0 = state_0 | 0x2;
                    state_0_ = state_0;
                    return isInterned(argumentNodes0Value_1);
                }
                // Any value that is neither an ImmutableRubyString nor a RubyString, including
                // nil, is unsupported.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_}, argumentNodes0Value);
            }

        }
    }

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
