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
import com.oracle.truffle.api.strings.TruffleStringIterator;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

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

}
