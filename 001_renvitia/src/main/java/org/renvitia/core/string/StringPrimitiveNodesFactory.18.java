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
import org.renvitia.core.encoding.EncodingNodes;
import org.renvitia.core.encoding.EncodingNodesFactory;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(org.renvitia.core.string.StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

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

}
