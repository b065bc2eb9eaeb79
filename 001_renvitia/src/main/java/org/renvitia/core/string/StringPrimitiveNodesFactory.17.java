package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.TruffleString.FromCodePointNode;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.string.StringPrimitiveNodes.StringFromCodepointPrimitiveNode;
import org.renvitia.core.string.StringPrimitiveNodes.StringToFPrimitiveNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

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
}
