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


}
