package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.TruffleString;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import org.renvitia.core.encoding.EncodingNodes;
import org.renvitia.core.encoding.EncodingNodesFactory;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypes;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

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
}
