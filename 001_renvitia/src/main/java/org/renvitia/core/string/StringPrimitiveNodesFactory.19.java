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
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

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

}
