package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.strings.TruffleString;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.cast.ToStrNode;
import org.renvitia.core.cast.ToStrNodeGen;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypes;
import org.renvitia.language.library.RubyStringLibrary;

/**
 * Generated node factories for the string primitives.
 */
@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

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

}
