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
import com.oracle.truffle.api.strings.TruffleString;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.support.RubyByteArray;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypes;
import org.renvitia.language.library.RubyStringLibrary;

// Generated node factories for the string primitive nodes.
@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    @GeneratedBy(StringPrimitiveNodes.StringFromByteArrayPrimitiveNode.class)
    public static final class StringFromByteArrayPrimitiveNodeFactory
            implements
                NodeFactory<StringPrimitiveNodes.StringFromByteArrayPrimitiveNode> {

        private StringFromByteArrayPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringFromByteArrayPrimitiveNode> getNodeClass() {
            return StringPrimitiveNodes.StringFromByteArrayPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The four children are, in order: byte array, two int values and encoding, matching
            // the parameters of stringFromByteArray.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                        List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringFromByteArrayPrimitiveNode createNode(Object... arguments) {
            // A null argument array is accepted. create then leaves every argument child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.StringFromByteArrayPrimitiveNode> getInstance() {
            return STRING_FROM_BYTE_ARRAY_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        /**
         * One shared, stateless factory instance. The private constructor keeps getInstance as the
         * only way to obtain it.
         */
        private static final StringFromByteArrayPrimitiveNodeFactory STRING_FROM_BYTE_ARRAY_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringFromByteArrayPrimitiveNodeFactory();

        @NeverDefault
        public static StringPrimitiveNodes.StringFromByteArrayPrimitiveNode create(RubyNode[] arguments) {
            return new StringFromByteArrayPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringPrimitiveNodes.StringFromByteArrayPrimitiveNode.class)
        public static final class StringFromByteArrayPrimitiveNodeGen extends StringPrimitiveNodes.StringFromByteArrayPrimitiveNode {

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;
            @Child private RubyNode argumentNodes3_;
            @CompilerDirectives.CompilationFinal private int state_0_;
            @Child private TruffleString.FromByteArrayNode fromByteArrayNode_;

            private StringFromByteArrayPrimitiveNodeGen(RubyNode[] argumentNodes) {
                // Entries missing from the array, or a null array, leave the matching child null.
                // The array is only read here and is not kept.
                this.argumentNodes0_ = ((argumentNodes) != null && 0 < argumentNodes.length) ? argumentNodes[0] : null;
                this.argumentNodes1_ = ((argumentNodes) != null && 1 < argumentNodes.length) ? argumentNodes[1] : null;
                this.argumentNodes2_ = ((argumentNodes) != null && 2 < argumentNodes.length) ? argumentNodes[2] : null;
                this.argumentNodes3_ = ((argumentNodes) != null && 3 < argumentNodes.length) ? argumentNodes[3] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A new array is returned on each call, so changing it does not replace the node's
                // children.
                return new RubyNode[]{this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_, this.argumentNodes3_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                // All four arguments are evaluated before any type check. Their side effects
                // therefore happen even when the call later fails with
                // UnsupportedSpecializationException.
                Object argumentNodes0Value = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value = this.argumentNodes2_.execute(frameValue);
                Object argumentNodes3Value = this.argumentNodes3_.execute(frameValue);
                if ((state_0 != 0)) {
                    if (argumentNodes0Value instanceof RubyByteArray) {
                        RubyByteArray argumentNodes0Value_ = (RubyByteArray) argumentNodes0Value;
                        // Only boxed Integer is accepted for the two int arguments. A Long or any
                        // other numeric type, for example 5L, has no specialization and ends in
                        // UnsupportedSpecializationException.
                        if (argumentNodes1Value instanceof Integer) {
                            int argumentNodes1Value_ = (int) argumentNodes1Value;
                            if (argumentNodes2Value instanceof Integer) {
                                int argumentNodes2Value_ = (int) argumentNodes2Value;
                                if (argumentNodes3Value instanceof RubyEncoding) {
                                    RubyEncoding argumentNodes3Value_ = (RubyEncoding) argumentNodes3Value;
                                    TruffleString.FromByteArrayNode fromByteArrayNode__ = this.fromByteArrayNode_;
                                    // The null check covers a thread that sees the state bit
                                    // before the cached node; it then takes the slow path instead
                                    // of passing a null node.
                                    if (fromByteArrayNode__ != null) {
                                        return stringFromByteArray(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_, fromByteArrayNode__);
                                    }
                                }
                            }
                        }
                    }
                }
                // state_0_ is compilation-final, so compiled code has folded it in as a constant.
                // This leaves compiled code and invalidates it before executeAndSpecialize changes
                // the state; otherwise the new bits would never reach the compiled version.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value);
            }

            private RubyString executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value, Object argumentNodes3Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyByteArray) {
                    RubyByteArray argumentNodes0Value_ = (RubyByteArray) argumentNodes0Value;
                    if (argumentNodes1Value instanceof Integer) {
                        int argumentNodes1Value_ = (int) argumentNodes1Value;
                        if (argumentNodes2Value instanceof Integer) {
                            int argumentNodes2Value_ = (int) argumentNodes2Value;
                            if (argumentNodes3Value instanceof RubyEncoding) {
                                RubyEncoding argumentNodes3Value_ = (RubyEncoding) argumentNodes3Value;
                                TruffleString.FromByteArrayNode fromByteArrayNode__ = (TruffleString.FromByteArrayNode) this.insert((TruffleString.FromByteArrayNode.create()));
                                // A null from the cache initializer is treated as an error here
                                // rather than stored, because null in the field means the cache is
                                // not yet set.
                                fromByteArrayNode__ = Objects.requireNonNull((fromByteArrayNode__), "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                // The fence orders the construction and adoption of the cached
                                // node before the field store, so a thread that sees a non-null
                                // fromByteArrayNode_ also sees a fully set up node. The state bit
                                // is set only after the field, so a set bit always follows a
                                // visible cache.
                                VarHandle.storeStoreFence();
                                this.fromByteArrayNode_ = fromByteArrayNode__;
                                // Bit 0x1 marks the single specialization as active. Once set it
                                // is never cleared.
                                state_0 = state_0 | 0x1;
                                state_0_ = state_0;
                                return stringFromByteArray(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_, fromByteArrayNode__);
                            }
                        }
                    }
                }
                // Thrown when any argument has the wrong type: not a RubyByteArray, a non-Integer
                // offset or length, or a non-RubyEncoding encoding.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_, this.argumentNodes3_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value);
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.StringToNullTerminatedByteArrayNode.class)
    public static final class StringToNullTerminatedByteArrayNodeFactory
            implements
                NodeFactory<StringPrimitiveNodes.StringToNullTerminatedByteArrayNode> {

        private StringToNullTerminatedByteArrayNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.StringToNullTerminatedByteArrayNode> getNodeClass() {
            return StringPrimitiveNodes.StringToNullTerminatedByteArrayNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                        List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringToNullTerminatedByteArrayNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.StringToNullTerminatedByteArrayNode> getInstance() {
            return STRING_TO_NULL_TERMINATED_BYTE_ARRAY_NODE_FACTORY_INSTANCE;
        }

        private static final StringToNullTerminatedByteArrayNodeFactory STRING_TO_NULL_TERMINATED_BYTE_ARRAY_NODE_FACTORY_INSTANCE = new StringToNullTerminatedByteArrayNodeFactory();

        @NeverDefault
        public static StringPrimitiveNodes.StringToNullTerminatedByteArrayNode create(RubyNode[] arguments) {
            return new StringToNullTerminatedByteArrayNodeGen(arguments);
        }

        @GeneratedBy(StringPrimitiveNodes.StringToNullTerminatedByteArrayNode.class)
        public static final class StringToNullTerminatedByteArrayNodeGen extends StringPrimitiveNodes.StringToNullTerminatedByteArrayNode {

            private static final InlineSupport.StateField TO_BYTE_ARRAY_STRING_TO_NULL_TERMINATED_BYTE_ARRAY_NODE_TO_BYTE_ARRAY_STATE_0_UPDATER = InlineSupport.StateField.create(StringToNullTerminatedByteArrayNodeGen.ToByteArrayData.lookup_(), "toByteArray_state_0_");
            /**
             * The inlined RubyStringLibrary keeps its specialization state in six bits, from bit
             * 0, of toByteArray_state_0_ in ToByteArrayData. Other users of that field must not
             * overlap these bits.
             */
            private static final RubyStringLibrary INLINED_TO_BYTE_ARRAY_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, StringToNullTerminatedByteArrayNodeGen.TO_BYTE_ARRAY_STRING_TO_NULL_TERMINATED_BYTE_ARRAY_NODE_TO_BYTE_ARRAY_STATE_0_UPDATER.subUpdater(0, 6)));
            static final InlineSupport.ReferenceField<StringToNullTerminatedByteArrayNodeGen.ToByteArrayData> TO_BYTE_ARRAY_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "toByteArray_cache", ToByteArrayData.class);
            @Child private RubyNode argumentNodes0_;
            @CompilerDirectives.CompilationFinal private int state_0_;
            @Child @InlineSupport.UnsafeAccessedField private StringToNullTerminatedByteArrayNodeGen.ToByteArrayData toByteArray_cache;

            private StringToNullTerminatedByteArrayNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes) != null && 0 < argumentNodes.length) ? argumentNodes[0] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[]{this.argumentNodes0_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value = this.argumentNodes0_.execute(frameValue);
                // A state of 0 means no specialization has run yet, so the first call always takes
                // the slow path.
                if ((state_0 != 0)) {
                    if ((state_0 & 0x1) != 0) {
                        StringToNullTerminatedByteArrayNodeGen.ToByteArrayData s0_ = this.toByteArray_cache;
                        if (s0_ != null) {
                            // The cache node is also the node the inlined library is bound to. The
                            // same node must be passed to isRubyString and toByteArray so both
                            // read the same library state.
                            Node node__ = ((s0_));
                            if ((INLINED_TO_BYTE_ARRAY_LIB_STRING_.isRubyString(node__, argumentNodes0Value))) {
                                return StringPrimitiveNodes.StringToNullTerminatedByteArrayNode.toByteArray(argumentNodes0Value, node__, s0_.copyToByteArrayNode_, INLINED_TO_BYTE_ARRAY_LIB_STRING_);
                            }
                        }
                    }
                    // Nil is tried only after the Ruby string case, so a value the library accepts
                    // as a string never reaches emptyString.
                    if ((state_0 & 0x2) != 0 && RubyTypes.isNil(argumentNodes0Value)) {
                        Nil argumentNodes0Value_ = RubyTypes.asNil(argumentNodes0Value);
                        return emptyString(argumentNodes0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value) {
                int state_0 = state_0_;
                Node node__ = null;
                StringToNullTerminatedByteArrayNodeGen.ToByteArrayData s0_;
                // Retries until the cache is found or installed, since another thread may update it concurrently
                while (true) {
                    int count0_ = 0;
                    // The cache field is read with volatile semantics because another thread may
                    // publish it concurrently with the compare-and-set below.
                    s0_ = (StringToNullTerminatedByteArrayNodeGen.ToByteArrayData) TO_BYTE_ARRAY_CACHE_UPDATER.getVolatile(this);
                    StringToNullTerminatedByteArrayNodeGen.ToByteArrayData s0_original = s0_;
                    if (s0_ != null) {
                        node__ = ((s0_));
                        if (!(INLINED_TO_BYTE_ARRAY_LIB_STRING_.isRubyString(node__, argumentNodes0Value))) {
                            count0_++;
                            s0_ = null;
                        }
                    }
                    // Only one cache entry is kept. count0_ counts an entry that exists but
                    // rejects the value, and then no second entry is created. A value that is not
                    // a Ruby string goes on to the nil check.
                    if (s0_ != null || count0_ >= 1) {
                        break;
                    }
                    // The data node is inserted before the guard is checked because the inlined
                    // library keeps its state inside that node. If the guard fails, the new node
                    // is dropped and not published.
                    s0_ = (StringToNullTerminatedByteArrayNodeGen.ToByteArrayData) this.insert(new StringToNullTerminatedByteArrayNodeGen.ToByteArrayData());
                    node__ = ((s0_));
                    if (!(INLINED_TO_BYTE_ARRAY_LIB_STRING_.isRubyString(node__, argumentNodes0Value))) {
                        s0_ = null;
                        break;
                    }
                    TruffleString.CopyToByteArrayNode copyToByteArrayNode__ = (TruffleString.CopyToByteArrayNode) s0_.insert((TruffleString.CopyToByteArrayNode.create()));
                    // The same non-null rule as the other caches applies: a null copy node would
                    // leave the cache looking uninitialized.
                    copyToByteArrayNode__ = Objects.requireNonNull((copyToByteArrayNode__), "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    s0_.copyToByteArrayNode_ = (copyToByteArrayNode__);
                    // The compare-and-set succeeds only if the cache is still the value read at
                    // the top of the loop, here null. If another thread installed one first, the
                    // loop runs again and reuses that one instead of replacing it.
                    if (TO_BYTE_ARRAY_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                        state_0 = state_0 | 0x1;
                        state_0_ = state_0;
                        break;
                    }
                }
                if (s0_ != null) {
                    return StringPrimitiveNodes.StringToNullTerminatedByteArrayNode.toByteArray(argumentNodes0Value, node__, s0_.copyToByteArrayNode_, INLINED_TO_BYTE_ARRAY_LIB_STRING_);
                }
                if (RubyTypes.isNil(argumentNodes0Value)) {
                    Nil argumentNodes0Value_ = RubyTypes.asNil(argumentNodes0Value);
                    state_0 = state_0 | 0x2;
                    state_0_ = state_0;
                    return emptyString(argumentNodes0Value_);
                }
                // Reached when the value is neither a Ruby string accepted by the library nor nil.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_}, argumentNodes0Value);
            }

            @GeneratedBy(StringPrimitiveNodes.StringToNullTerminatedByteArrayNode.class)
            @DenyReplace
            private static final class ToByteArrayData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Written only through
                 * TO_BYTE_ARRAY_STRING_TO_NULL_TERMINATED_BYTE_ARRAY_NODE_TO_BYTE_ARRAY_STATE_0_UPDATER,
                 * not directly.
                 */
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int toByteArray_state_0_;
                @Child TruffleString.CopyToByteArrayNode copyToByteArrayNode_;

                ToByteArrayData() {
                }

                /**
                 * StateField.create needs a lookup with access to the private toByteArray_state_0_
                 * field.
                 */
                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }

            }
        }
    }

    @GeneratedBy(StringPrimitiveNodes.IsInternedNode.class)
    public static final class IsInternedNodeFactory implements NodeFactory<StringPrimitiveNodes.IsInternedNode> {

        private IsInternedNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.IsInternedNode> getNodeClass() {
            return StringPrimitiveNodes.IsInternedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                        List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.IsInternedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.IsInternedNode> getInstance() {
            return IS_INTERNED_NODE_FACTORY_INSTANCE;
        }

        private static final IsInternedNodeFactory IS_INTERNED_NODE_FACTORY_INSTANCE = new IsInternedNodeFactory();

        @NeverDefault
        public static StringPrimitiveNodes.IsInternedNode create(RubyNode[] arguments) {
            return new IsInternedNodeGen(arguments);
        }

        @GeneratedBy(StringPrimitiveNodes.IsInternedNode.class)
        public static final class IsInternedNodeGen extends StringPrimitiveNodes.IsInternedNode {

            @Child private RubyNode argumentNodes0_;
            @CompilerDirectives.CompilationFinal private int state_0_;

            private IsInternedNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes) != null && 0 < argumentNodes.length) ? argumentNodes[0] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[]{this.argumentNodes0_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value = this.argumentNodes0_.execute(frameValue);
                if ((state_0 != 0)) {
                    if ((state_0 & 0x1) != 0) {
                        // The ImmutableRubyString check runs before the RubyString check. Each
                        // case has its own state bit, and both may be active at once when one node
                        // sees both kinds of value.
                        if (argumentNodes0Value instanceof ImmutableRubyString) {
                            ImmutableRubyString argumentNodes0Value_ = (ImmutableRubyString) argumentNodes0Value;
                            return isInterned(argumentNodes0Value_);
                        }
                    }
                    if ((state_0 & 0x2) != 0) {
                        if (argumentNodes0Value instanceof RubyString) {
                            RubyString argumentNodes0Value_1 = (RubyString) argumentNodes0Value;
                            return isInterned(argumentNodes0Value_1);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value);
            }

            private boolean executeAndSpecialize(Object argumentNodes0Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof ImmutableRubyString) {
                    ImmutableRubyString argumentNodes0Value_ = (ImmutableRubyString) argumentNodes0Value;
                    // State bits only accumulate. A node that once saw an immutable string keeps
                    // that check even if later values are all RubyString.
                    state_0 = state_0 | 0x1;
                    state_0_ = state_0;
                    return isInterned(argumentNodes0Value_);
                }
                if (argumentNodes0Value instanceof RubyString) {
                    RubyString argumentNodes0Value_1 = (RubyString) argumentNodes0Value;
                    state_0 = state_0 | 0x2;
                    state_0_ = state_0;
                    return isInterned(argumentNodes0Value_1);
                }
                // Any value that is neither an ImmutableRubyString nor a RubyString, including
                // nil, is unsupported.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_}, argumentNodes0Value);
            }

        }
    }

}
