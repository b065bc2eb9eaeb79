package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DenyReplace;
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

/**
 * Holds the node factories for the string primitives declared in StringPrimitiveNodes.
 */
@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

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

}
