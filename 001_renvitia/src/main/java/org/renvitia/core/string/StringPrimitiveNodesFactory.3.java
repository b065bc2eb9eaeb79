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
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.TruffleString.RegionEqualByteIndexNode;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.encoding.IsCharacterHeadNode;
import org.renvitia.core.encoding.IsCharacterHeadNodeGen;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.string.StringPrimitiveNodes.EndWithNode;
import org.renvitia.core.string.StringPrimitiveNodes.StartWithNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    @GeneratedBy(StringPrimitiveNodes.StartWithNode.class)
    public static final class StartWithNodeFactory implements NodeFactory<StartWithNode> {
        /**
         * One shared factory instance, obtained through getInstance.
         */
        private static final StartWithNodeFactory START_WITH_NODE_FACTORY_INSTANCE = new StartWithNodeFactory();
        private StartWithNodeFactory() {
        }

        @Override
        public Class<StartWithNode> getNodeClass() {
            return StartWithNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class,RubyNode.class,RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StartWithNode createNode(Object... arguments) {
            // Exactly one argument is accepted: the child array or null.
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (!(arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create (((RubyNode[]) arguments[0]));
        }

        public static NodeFactory<StartWithNode> getInstance() {
            return START_WITH_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StartWithNode create(RubyNode[] argumentNodes) { return new StartWithNodeGen(argumentNodes); }

        @GeneratedBy(StartWithNode.class)
        public static final class StartWithNodeGen extends StartWithNode {

            /**
             * All specialization state for this node lives in the single int state_0_. This
             * updater lets the inlined helpers claim bit ranges inside it.
             */
            private static final StateField STATE_0_StartWithNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            /**
             * Bits 1 to 6 of state_0_ hold the inlined library state for the first string
             * argument. Bit 0 is kept for the startWithBytes active flag, so these ranges must not
             * overlap.
             */
            private static final RubyStringLibrary INLINED_STRINGS_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_0_StartWithNode_UPDATER.subUpdater(1, 6)));

            /**
             * Bits 7 to 12 hold the inlined library state for the suffix argument. The range
             * starts right after the one used by INLINED_STRINGS_.
             */
            private static final RubyStringLibrary INLINED_STRINGS_SUFFIX_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_0_StartWithNode_UPDATER.subUpdater(7, 6)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;
            /**
             * Bit 0 marks startWithBytes as active, and bits 1 to 12 belong to the two inlined
             * string libraries. Only the interpreter writes this field, so compiled code treats
             * its value as a constant.
             */
            @CompilationFinal @UnsafeAccessedField private int state_0_;

            @Node.Child private RegionEqualByteIndexNode regionEqualByteIndexNode_;

            private StartWithNodeGen(RubyNode[] argumentNodes) {
                // A null or short array leaves the missing children null rather than failing here.
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
                this.argumentNodes2_ = argumentNodes != null && 2 < argumentNodes.length ? argumentNodes[2] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A fresh array is returned on each call, so changing it does not replace the
                // node's children.
                return new RubyNode[] {argumentNodes0_,argumentNodes1_,argumentNodes2_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // The cached fast path needs both the active bit and a third argument that is a
                // RubyEncoding. Any other value falls through to specialization.
                if ((state_0 & 0b1) != 0 /* is-active startWithBytes */ && argumentNodes2Value_ instanceof RubyEncoding) {
                    RegionEqualByteIndexNode regionEqualByteIndexNode__ = this.regionEqualByteIndexNode_;
                    // The state is read before this child field. A thread can therefore see the
                    // bit set while the field is still unpublished, and the null check sends that
                    // case down the slow path instead of passing null on.
                    if (regionEqualByteIndexNode__ != null) {
                        return startWithBytes(argumentNodes0Value_, argumentNodes1Value_, (RubyEncoding) argumentNodes2Value_, regionEqualByteIndexNode__, INLINED_STRINGS_, INLINED_STRINGS_SUFFIX_);
                    }
                }
                // Leaving the fast path discards compiled code, because the specialization state
                // may change next.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // All three children were already executed above, so their values are passed on
                // rather than evaluated a second time.
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            private boolean executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value,
                            Object argumentNodes2Value) {
                int state_0 = this.state_0_;
                if (argumentNodes2Value instanceof RubyEncoding) {
                    RubyEncoding argumentNodes2Value_ = (RubyEncoding) argumentNodes2Value;
                    // The cached node is created once and inserted as a child. Later executions
                    // reuse it from the field.
                    RegionEqualByteIndexNode regionEqualByteIndexNode__ = this.insert(RegionEqualByteIndexNode.create());
                    // The factory method must never yield null, since a null field is read as "not
                    // yet specialized" on the fast path.
                    Objects.requireNonNull(regionEqualByteIndexNode__,"A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // The fence orders the construction of the inserted node before its
                    // publication in the field. Another thread that reads a non-null field then
                    // sees a fully built node.
                    VarHandle.storeStoreFence();
                    this.regionEqualByteIndexNode_ = regionEqualByteIndexNode__;
                    // The active bit is set only after the cached field is written, so the bit
                    // never precedes the node it guards.
                    state_0 = state_0 | 0b1 /* add-active startWithBytes */;
                    state_0_ = state_0;
                    return startWithBytes(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value_, regionEqualByteIndexNode__, INLINED_STRINGS_, INLINED_STRINGS_SUFFIX_);
                }
                // Only a RubyEncoding third argument has a specialization. Anything else,
                // including null, raises this exception carrying the already evaluated values.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }
        }
    }

    @GeneratedBy(StringPrimitiveNodes.EndWithNode.class)
    public static final class EndWithNodeFactory implements NodeFactory<EndWithNode> {
        private static final EndWithNodeFactory END_WITH_NODE_FACTORY_INSTANCE = new EndWithNodeFactory();
        private EndWithNodeFactory() {
        }

        @Override
        public Class<EndWithNode> getNodeClass() {
            return EndWithNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class,RubyNode.class,RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public EndWithNode createNode(Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (!(arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create (((RubyNode[]) arguments[0]));
        }

        public static NodeFactory<EndWithNode> getInstance() {
            return END_WITH_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static EndWithNode create(RubyNode[] argumentNodes) { return new EndWithNodeGen(argumentNodes); }

        @GeneratedBy(EndWithNode.class)
        public static final class EndWithNodeGen extends EndWithNode {

            private static final StateField STATE_0_EndWithNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            private static final RubyStringLibrary INLINED_STRINGS_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_0_EndWithNode_UPDATER.subUpdater(1, 6)));

            private static final RubyStringLibrary INLINED_STRINGS_SUFFIX_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_0_EndWithNode_UPDATER.subUpdater(7, 6)));

            /**
             * Bits 13 and 14 hold the character-head condition profile, directly after the suffix
             * library's range at bits 7 to 12. In this node state_0_ uses bits 0 to 14.
             */
            private static final InlinedConditionProfile INLINED_IS_CHARACTER_HEAD_PROFILE_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_EndWithNode_UPDATER.subUpdater(13, 2)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;
            /**
             * Bit 0 marks endWithBytes as active. The remaining used bits are split among the two
             * inlined string libraries and the condition profile.
             */
            @CompilationFinal @UnsafeAccessedField private int state_0_;

            @Node.Child private IsCharacterHeadNode isCharacterHeadNode_;
            @Node.Child private RegionEqualByteIndexNode regionEqualByteIndexNode_;

            private EndWithNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
                this.argumentNodes2_ = argumentNodes != null && 2 < argumentNodes.length ? argumentNodes[2] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[] {argumentNodes0_,argumentNodes1_,argumentNodes2_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // Both cached nodes must be published before the fast path is taken. Either one
                // being null means specialization had not finished when the state was read.
                if ((state_0 & 0b1) != 0 /* is-active endWithBytes */ && argumentNodes2Value_ instanceof RubyEncoding) {
                    IsCharacterHeadNode isCharacterHeadNode__ = this.isCharacterHeadNode_;
                    if (isCharacterHeadNode__ != null) {
                        RegionEqualByteIndexNode regionEqualByteIndexNode__ = this.regionEqualByteIndexNode_;
                        if (regionEqualByteIndexNode__ != null) {
                            return endWithBytes(argumentNodes0Value_, argumentNodes1Value_, (RubyEncoding) argumentNodes2Value_, isCharacterHeadNode__, regionEqualByteIndexNode__, INLINED_STRINGS_, INLINED_STRINGS_SUFFIX_, INLINED_IS_CHARACTER_HEAD_PROFILE_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            private boolean executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value,
                            Object argumentNodes2Value) {
                int state_0 = this.state_0_;
                if (argumentNodes2Value instanceof RubyEncoding) {
                    RubyEncoding argumentNodes2Value_ = (RubyEncoding) argumentNodes2Value;
                    // The character-head node is inserted and published before the region node.
                    // The active bit is set only after both fields are stored.
                    IsCharacterHeadNode isCharacterHeadNode__ = this.insert(IsCharacterHeadNodeGen.create());
                    Objects.requireNonNull(isCharacterHeadNode__,"A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.isCharacterHeadNode_ = isCharacterHeadNode__;
                    RegionEqualByteIndexNode regionEqualByteIndexNode__ = this.insert(RegionEqualByteIndexNode.create());
                    Objects.requireNonNull(regionEqualByteIndexNode__,"A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // Same ordering as above: the region node must be fully built before any
                    // thread can observe it in the field.
                    VarHandle.storeStoreFence();
                    this.regionEqualByteIndexNode_ = regionEqualByteIndexNode__;
                    state_0 = state_0 | 0b1 /* add-active endWithBytes */;
                    state_0_ = state_0;
                    return endWithBytes(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value_, isCharacterHeadNode__, regionEqualByteIndexNode__, INLINED_STRINGS_, INLINED_STRINGS_SUFFIX_, INLINED_IS_CHARACTER_HEAD_PROFILE_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }
        }
    }

}
