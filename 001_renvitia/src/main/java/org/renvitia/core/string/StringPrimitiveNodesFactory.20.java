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
import com.oracle.truffle.api.strings.TruffleString;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

/**
 * Factories for the two byte-index search nodes of StringPrimitiveNodes. Each node has four
 * argument children and a single specialization, which caches one search node.
 */
@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory
{
    @GeneratedBy(StringPrimitiveNodes.StringByteIndexNode.class)
    public static final class StringByteIndexNodeFactory implements NodeFactory<StringPrimitiveNodes.StringByteIndexNode>
    {

        /**
         * Single shared instance. The constructor is private, so getInstance is the only way to
         * obtain a factory.
         */
        private static final StringByteIndexNodeFactory STRING_BYTE_INDEX_NODE_FACTORY_INSTANCE = new StringByteIndexNodeFactory();

        private StringByteIndexNodeFactory()
        {
        }

        public Class<StringPrimitiveNodes.StringByteIndexNode> getNodeClass()
        {
            return StringPrimitiveNodes.StringByteIndexNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature()
        {
            // Four RubyNode children, evaluated in this order by execute.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures()
        {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringByteIndexNode createNode(Object... args)
        {
            // Accepts exactly one argument, either null or a RubyNode[]. Any other count or type
            // fails with IllegalArgumentException.
            if (args.length == 1 && (args[0] == null || args[0] instanceof RubyNode[]))
            {
                return create((RubyNode[]) args[0]);
            }
            else
            {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringPrimitiveNodes.StringByteIndexNode> getInstance()
        {
            return STRING_BYTE_INDEX_NODE_FACTORY_INSTANCE;
        }

        /**
         * Always returns a new node, never null.
         */
        @NeverDefault
        public static StringPrimitiveNodes.StringByteIndexNode create(RubyNode[] arguments)
        {
            return new StringByteIndexNodeGen(arguments);
        }


        @GeneratedBy(StringPrimitiveNodes.StringByteIndexNode.class)
        public static final class StringByteIndexNodeGen extends StringPrimitiveNodes.StringByteIndexNode
        {

            /**
             * Bit layout of state_0_: bit 0 marks the specialization active. Bits 1-6 and 7-12
             * hold the string and pattern libraries, and bits 13-14 and 15-16 hold the two
             * condition profiles. The subUpdater ranges below must not overlap, so 17 of the 32
             * bits are in use.
             */
            private static final InlineSupport.StateField STATE_0_StringByteIndexNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

            private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringByteIndexNode_UPDATER.subUpdater(1, 6)));

            private static final RubyStringLibrary INLINED_LIB_PATTERN_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringByteIndexNode_UPDATER.subUpdater(7, 6)));

            private static final InlinedConditionProfile INLINED_INDEX_OUT_OF_BOUNDS_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringByteIndexNode_UPDATER.subUpdater(13, 2)));

            private static final InlinedConditionProfile INLINED_FOUND_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringByteIndexNode_UPDATER.subUpdater(15, 2)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;
            @Node.Child private RubyNode argumentNodes3_;
            /**
             * Changed only in executeAndSpecialize. Compiled code treats it as a constant, so
             * every change is preceded by invalidation.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @Node.Child private TruffleString.ByteIndexOfStringNode byteIndexOfStringNode_;

            private StringByteIndexNodeGen(RubyNode[] arguments)
            {
                // A null or short array leaves the remaining children null. Entries beyond the
                // fourth are ignored.
                this.argumentNodes0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argumentNodes1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.argumentNodes2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.argumentNodes3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            public RubyNode[] getArgumentNodes()
            {
                // Returns a new array on each call, so writing to it does not replace any child.
                return new RubyNode[]{argumentNodes0_, argumentNodes1_, argumentNodes2_, argumentNodes3_};
            }

            @Override
            public Object execute(VirtualFrame frameValue)
            {
                int stateBits_ = this.state_0_;
                // All four children run exactly once, in order, before any type check. Their side
                // effects happen even when the call falls back to specialization, and the values
                // are handed on rather than evaluated again.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                Object argumentNodes3Value_ = this.argumentNodes3_.execute(frameValue);
                // The fast path needs bit 0, an encoding as the third argument and a boxed Integer
                // as the fourth. The first two arguments are passed through without a check here.
                if ((stateBits_ & 0b1) != 0 /* stringByteIndex specialization active */
                    && argumentNodes2Value_ instanceof RubyEncoding
                    && argumentNodes3Value_ instanceof Integer)
                {
                    RubyEncoding argumentNodes2Value__ = (RubyEncoding) argumentNodes2Value_;
                    int argumentNodes3Value__ = (int) argumentNodes3Value_;
                    TruffleString.ByteIndexOfStringNode byteIndexOfStringNodeCached = this.byteIndexOfStringNode_;
                    // Covers a thread that sees bit 0 before the cached field. A miss here also
                    // falls through to specialization.
                    if (byteIndexOfStringNodeCached != null)
                    {
                        return stringByteIndex(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value__, argumentNodes3Value__, INLINED_LIB_STRING_, INLINED_LIB_PATTERN_, byteIndexOfStringNodeCached, INLINED_INDEX_OUT_OF_BOUNDS_PROFILE_, INLINED_FOUND_PROFILE_);
                    }
                }
                // Leaving the fast path discards compiled code for this node, since state_0_ is
                // about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value, Object argumentNodes3Value)
            {
                int stateBits_ = this.state_0_;
                if (argumentNodes2Value instanceof RubyEncoding
                    && argumentNodes3Value instanceof Integer)
                {
                    RubyEncoding argumentNodes2Value_ = (RubyEncoding) argumentNodes2Value;
                    int argumentNodes3Value_ = (int) argumentNodes3Value;
                    // Adopts the new search node as a child of this node before it is published.
                    TruffleString.ByteIndexOfStringNode byteIndexOfStringNodeCached = (TruffleString.ByteIndexOfStringNode) super.insert(TruffleString.ByteIndexOfStringNode.create());
                    Objects.requireNonNull(byteIndexOfStringNodeCached, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // Orders the child insertion before the field and state writes. A thread that
                    // sees bit 0 set then also sees a fully built node.
                    VarHandle.storeStoreFence();
                    this.byteIndexOfStringNode_ = byteIndexOfStringNodeCached;
                    // Keeps the library and profile bits and sets only bit 0.
                    stateBits_ = stateBits_ | 0b1 /* mark stringByteIndex specialization active */;
                    this.state_0_ = stateBits_;
                    return stringByteIndex(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value_, argumentNodes3Value_, INLINED_LIB_STRING_, INLINED_LIB_PATTERN_, byteIndexOfStringNodeCached, INLINED_INDEX_OUT_OF_BOUNDS_PROFILE_, INLINED_FOUND_PROFILE_);
                }
                else
                {
                    // Reached when the third argument is not a RubyEncoding or the fourth is not
                    // an Integer, so a Long index is rejected as well. The exception carries all
                    // four children and their values.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_, this.argumentNodes3_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value);
                }
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.StringByteReverseIndexNode.class)
    public static final class StringByteReverseIndexNodeFactory implements NodeFactory<StringPrimitiveNodes.StringByteReverseIndexNode>
    {

        /**
         * Single shared instance. The constructor is private, so getInstance is the only way to
         * obtain a factory.
         */
        private static final StringByteReverseIndexNodeFactory STRING_BYTE_REVERSE_INDEX_NODE_FACTORY_INSTANCE = new StringByteReverseIndexNodeFactory();

        private StringByteReverseIndexNodeFactory()
        {
        }

        public Class<StringPrimitiveNodes.StringByteReverseIndexNode> getNodeClass()
        {
            return StringPrimitiveNodes.StringByteReverseIndexNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature()
        {
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures()
        {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.StringByteReverseIndexNode createNode(Object... args)
        {
            // Accepts exactly one argument, either null or a RubyNode[]. Any other count or type
            // fails with IllegalArgumentException.
            if (args.length == 1 && (args[0] == null || args[0] instanceof RubyNode[]))
            {
                return create((RubyNode[]) args[0]);
            }
            else
            {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringPrimitiveNodes.StringByteReverseIndexNode> getInstance()
        {
            return STRING_BYTE_REVERSE_INDEX_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringByteReverseIndexNode create(RubyNode[] arguments)
        {
            return new StringByteReverseIndexNodeGen(arguments);
        }


        @GeneratedBy(StringPrimitiveNodes.StringByteReverseIndexNode.class)
        public static final class StringByteReverseIndexNodeGen extends StringPrimitiveNodes.StringByteReverseIndexNode
        {

            /**
             * Same bit layout as the forward node: bit 0 for the specialization, bits 1-12 for the
             * two libraries, and bits 13-16 for the two profiles.
             */
            private static final InlineSupport.StateField STATE_0_StringByteReverseIndexNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

            private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringByteReverseIndexNode_UPDATER.subUpdater(1, 6)));

            private static final RubyStringLibrary INLINED_LIB_PATTERN_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringByteReverseIndexNode_UPDATER.subUpdater(7, 6)));

            private static final InlinedConditionProfile INLINED_INDEX_OUT_OF_BOUNDS_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringByteReverseIndexNode_UPDATER.subUpdater(13, 2)));

            private static final InlinedConditionProfile INLINED_FOUND_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringByteReverseIndexNode_UPDATER.subUpdater(15, 2)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;
            @Node.Child private RubyNode argumentNodes3_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            /**
             * Search node for the last match. It is set once by executeAndSpecialize and read on
             * every fast-path call.
             */
            @Node.Child private TruffleString.LastByteIndexOfStringNode lastByteIndexOfStringNode_;

            private StringByteReverseIndexNodeGen(RubyNode[] arguments)
            {
                // A null or short array leaves the remaining children null. Entries beyond the
                // fourth are ignored.
                this.argumentNodes0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argumentNodes1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.argumentNodes2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.argumentNodes3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            public RubyNode[] getArgumentNodes()
            {
                return new RubyNode[]{argumentNodes0_, argumentNodes1_, argumentNodes2_, argumentNodes3_};
            }

            @Override
            public Object execute(VirtualFrame frameValue)
            {
                int stateBits_ = this.state_0_;
                // Children run once each, in order, and their values are reused if specialization
                // follows.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                Object argumentNodes3Value_ = this.argumentNodes3_.execute(frameValue);
                // Same guards as the forward node, but the cached node searches from the end of
                // the string.
                if ((stateBits_ & 0b1) != 0 /* stringByteIndex specialization active */
                    && argumentNodes2Value_ instanceof RubyEncoding
                    && argumentNodes3Value_ instanceof Integer)
                {
                    RubyEncoding argumentNodes2Value__ = (RubyEncoding) argumentNodes2Value_;
                    int argumentNodes3Value__ = (int) argumentNodes3Value_;
                    TruffleString.LastByteIndexOfStringNode lastByteIndexOfStringNodeCached = this.lastByteIndexOfStringNode_;
                    // Covers a thread that sees bit 0 before the cached field. A miss falls
                    // through to specialization.
                    if (lastByteIndexOfStringNodeCached != null)
                    {
                        return stringByteIndex(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value__, argumentNodes3Value__, INLINED_LIB_STRING_, INLINED_LIB_PATTERN_, lastByteIndexOfStringNodeCached, INLINED_INDEX_OUT_OF_BOUNDS_PROFILE_, INLINED_FOUND_PROFILE_);
                    }
                }
                // Discards compiled code for this node before state_0_ changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value, Object argumentNodes3Value)
            {
                int stateBits_ = this.state_0_;
                if (argumentNodes2Value instanceof RubyEncoding
                    && argumentNodes3Value instanceof Integer)
                {
                    RubyEncoding argumentNodes2Value_ = (RubyEncoding) argumentNodes2Value;
                    int argumentNodes3Value_ = (int) argumentNodes3Value;
                    TruffleString.LastByteIndexOfStringNode lastByteIndexOfStringNodeCached = (TruffleString.LastByteIndexOfStringNode) super.insert(TruffleString.LastByteIndexOfStringNode.create());
                    Objects.requireNonNull(lastByteIndexOfStringNodeCached, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // Publishes the child before the field and bit 0, so readers never see the bit
                    // without the node.
                    VarHandle.storeStoreFence();
                    this.lastByteIndexOfStringNode_ = lastByteIndexOfStringNodeCached;
                    stateBits_ = stateBits_ | 0b1 /* mark stringByteIndex specialization active */;
                    this.state_0_ = stateBits_;
                    return stringByteIndex(argumentNodes0Value, argumentNodes1Value, argumentNodes2Value_, argumentNodes3Value_, INLINED_LIB_STRING_, INLINED_LIB_PATTERN_, lastByteIndexOfStringNodeCached, INLINED_INDEX_OUT_OF_BOUNDS_PROFILE_, INLINED_FOUND_PROFILE_);
                }
                else
                {
                    // Reached when the third argument is not a RubyEncoding or the fourth is not
                    // an Integer. The exception carries all four children and their values.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_, this.argumentNodes3_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value);
                }
            }

        }
    }
}
