package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.api.strings.TruffleString.GetInternalByteArrayNode;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.string.StringHelperNodes.EqualNode;
import org.renvitia.core.string.StringHelperNodes.StringGetAssociatedNode;
import org.renvitia.core.string.StringHelperNodesFactory.EqualNodeGen;
import org.renvitia.core.string.StringHelperNodesFactory.StringGetAssociatedNodeGen;
import org.renvitia.core.string.StringPrimitiveNodes.UnpackPrimitiveNode;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.interop.ToJavaStringNodeGen;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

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
}
