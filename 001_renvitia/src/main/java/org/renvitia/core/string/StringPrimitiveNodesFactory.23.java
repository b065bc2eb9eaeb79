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
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.TruffleString;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.string.StringPrimitiveNodes.StringByteAppendPrimitiveNode;
import org.renvitia.core.string.StringPrimitiveNodes.StringToInumPrimitiveNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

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

}
