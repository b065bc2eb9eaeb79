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
import com.oracle.truffle.api.strings.TruffleString;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    @GeneratedBy(StringPrimitiveNodes.StringSplicePrimitiveNode.class)
    public static final class StringSplicePrimitiveNodeFactory implements NodeFactory<StringPrimitiveNodes.StringSplicePrimitiveNode> {

        private static final StringSplicePrimitiveNodeFactory STRING_SPLICE_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringSplicePrimitiveNodeFactory();

        @Override
        public StringPrimitiveNodes.StringSplicePrimitiveNode createNode(Object... arguments) {
            // A single argument is accepted as the RubyNode[]. A null array passes the check and
            // yields a node whose five children are all null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.StringSplicePrimitiveNode> getInstance() {
            return STRING_SPLICE_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.StringSplicePrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringSplicePrimitiveNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.StringSplicePrimitiveNode.class)
        public static final class StringSplicePrimitiveNodeGen extends StringPrimitiveNodes.StringSplicePrimitiveNode {

            private static final InlineSupport.StateField STATE_0_StringSplicePrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Bit layout of state_0_: bits 0 to 2 are the active flags for prepend, append and
             * splice; bits 3 to 8 and 9 to 14 hold the prepend libraries; bits 15 to 20 hold the
             * append "other" library. The append "string" library lives in state_1_ because
             * state_0_ has no room left for it.
             */
            private static final RubyStringLibrary INLINED_SPLICE_PREPEND_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringSplicePrimitiveNode_UPDATER.subUpdater(3, 6)));
            private static final RubyStringLibrary INLINED_SPLICE_PREPEND_LIB_OTHER_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringSplicePrimitiveNode_UPDATER.subUpdater(9, 6)));

            private static final InlineSupport.StateField STATE_1_StringSplicePrimitiveNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            private static final RubyStringLibrary INLINED_SPLICE_APPEND_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_1_StringSplicePrimitiveNode_UPDATER.subUpdater(0, 6)));
            private static final RubyStringLibrary INLINED_SPLICE_APPEND_LIB_OTHER_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_0_StringSplicePrimitiveNode_UPDATER.subUpdater(15, 6)));

            /**
             * The splice specialization keeps its inline state in its own SpliceData node, so it
             * needs a separate state field. Bits 0 to 11 hold the two libraries and bits 12 to 15
             * hold the two condition profiles.
             */
            private static final InlineSupport.StateField SPLICE_STRING_SPLICE_PRIMITIVE_NODE_SPLICE_STATE_0_UPDATER = InlineSupport.StateField.create(SpliceData.lookup_(), "splice_state_0_");
            private static final RubyStringLibrary INLINED_SPLICE_LIB_STRING_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, SPLICE_STRING_SPLICE_PRIMITIVE_NODE_SPLICE_STATE_0_UPDATER.subUpdater(0, 6)));
            private static final RubyStringLibrary INLINED_SPLICE_LIB_OTHER_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, SPLICE_STRING_SPLICE_PRIMITIVE_NODE_SPLICE_STATE_0_UPDATER.subUpdater(6, 6)));

            private static final InlinedConditionProfile INLINED_SPLICE_INSERT_STRING_IS_EMPTY_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, SPLICE_STRING_SPLICE_PRIMITIVE_NODE_SPLICE_STATE_0_UPDATER.subUpdater(12, 2)));
            private static final InlinedConditionProfile INLINED_SPLICE_SPLIT_RIGHT_IS_EMPTY_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, SPLICE_STRING_SPLICE_PRIMITIVE_NODE_SPLICE_STATE_0_UPDATER.subUpdater(14, 2)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;
            @Node.Child private RubyNode argumentNodes3_;
            @Node.Child private RubyNode argumentNodes4_;
            @Node.Child private TruffleString.ConcatNode concatNode;

            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @Node.Child private TruffleString.SubstringByteIndexNode splicePrepend_prependSubstringNode_;

            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;

            @Node.Child @InlineSupport.UnsafeAccessedField private SpliceData splice_cache;

            static final InlineSupport.ReferenceField<SpliceData> SPLICE_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "splice_cache", SpliceData.class);

            private StringSplicePrimitiveNodeGen(RubyNode[] argumentNodes) {
                // Argument children are taken by position. Positions beyond the array's length, or
                // all of them for a null array, stay null.
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
                this.argumentNodes2_ = argumentNodes != null && 2 < argumentNodes.length ? argumentNodes[2] : null;
                this.argumentNodes3_ = argumentNodes != null && 3 < argumentNodes.length ? argumentNodes[3] : null;
                this.argumentNodes4_ = argumentNodes != null && 4 < argumentNodes.length ? argumentNodes[4] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A new array is returned on each call, in argument order.
                return new RubyNode[] { argumentNodes0_, argumentNodes1_, argumentNodes2_, argumentNodes3_, argumentNodes4_ };
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                // All five argument nodes are evaluated once, in order, before any guard runs.
                // Their side effects therefore happen exactly once whichever specialization is
                // chosen, including when the call falls through to specialization.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                Object argumentNodes3Value_ = this.argumentNodes3_.execute(frameValue);
                Object argumentNodes4Value_ = this.argumentNodes4_.execute(frameValue);
                // The three guards split on the index argument and the receiver's byte length. For
                // "abc" (3 bytes), index 0 selects splicePrepend, index 3 selects spliceAppend,
                // and index 1 or 2 selects splice. For an empty receiver, index 0 equals both 0
                // and the byte length; prepend is checked first, so it wins. Keep this order.
                if ((state_0 & 0b111) != 0 /* is-active splicePrepend, spliceAppend or splice */) {
                    // The second argument is never type-checked. It is passed on as Object to
                    // every specialization.
                    if (argumentNodes0Value_ instanceof RubyString) {
                        RubyString argumentNodes0Value__ = (RubyString) argumentNodes0Value_;
                        if (argumentNodes2Value_ instanceof Integer) {
                            int argumentNodes2Value__ = (int) argumentNodes2Value_;
                            if (argumentNodes3Value_ instanceof Integer) {
                                int argumentNodes3Value__ = (int) argumentNodes3Value_;
                                if (argumentNodes4Value_ instanceof RubyEncoding) {
                                    RubyEncoding argumentNodes4Value__ = (RubyEncoding) argumentNodes4Value_;
                                    if ((state_0 & 0b1) != 0 /* is-active splicePrepend */) {
                                        TruffleString.SubstringByteIndexNode prependSubstringNode__ = this.splicePrepend_prependSubstringNode_;
                                        if (prependSubstringNode__ != null) {
                                            TruffleString.ConcatNode concatNode_ = this.concatNode;
                                            if (concatNode_ != null) {
                                                if (argumentNodes2Value__ == 0) {
                                                    return splicePrepend(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value__, argumentNodes3Value__, argumentNodes4Value__, INLINED_SPLICE_PREPEND_LIB_STRING_, INLINED_SPLICE_PREPEND_LIB_OTHER_, prependSubstringNode__, concatNode_);
                                                }
                                            }
                                        }
                                    }
                                    if ((state_0 & 0b10) != 0 /* is-active spliceAppend */) {
                                        TruffleString.ConcatNode concatNode_1 = this.concatNode;
                                        if (concatNode_1 != null) {
                                            // The append libraries keep their state in this node's
                                            // fields, so this node is the inline node here.
                                            Node node__ = this;
                                            // The guard compares the index with the receiver's
                                            // byte length, narrowed to int.
                                            int byteLength__ = (int) INLINED_SPLICE_APPEND_LIB_STRING_.byteLength(node__, argumentNodes0Value__);
                                            if (argumentNodes2Value__ == byteLength__) {
                                                return StringPrimitiveNodes.StringSplicePrimitiveNode.spliceAppend(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value__, argumentNodes3Value__, argumentNodes4Value__, node__, INLINED_SPLICE_APPEND_LIB_STRING_, INLINED_SPLICE_APPEND_LIB_OTHER_, concatNode_1, byteLength__);
                                            }
                                        }
                                    }
                                    if ((state_0 & 0b100) != 0 /* is-active splice */) {
                                        SpliceData s2_ = this.splice_cache;
                                        if (s2_ != null) {
                                            TruffleString.ConcatNode concatNode_2 = this.concatNode;
                                            if (concatNode_2 != null) {
                                                // Splice applies only when the index is neither 0
                                                // nor the byte length; those two cases belong to
                                                // prepend and append.
                                                if (argumentNodes2Value__ != 0) {
                                                    int byteLength__ = (int) INLINED_SPLICE_LIB_STRING_.byteLength(s2_, argumentNodes0Value__);
                                                    if (argumentNodes2Value__ != byteLength__) {
                                                        // The splice libraries and profiles are bound to
                                                        // SpliceData's state field, so SpliceData, not this
                                                        // node, must be passed as their inline node.
                                                        Node node__ = s2_;
                                                        return StringPrimitiveNodes.StringSplicePrimitiveNode.splice(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value__, argumentNodes3Value__, argumentNodes4Value__, INLINED_SPLICE_LIB_STRING_, INLINED_SPLICE_LIB_OTHER_, INLINED_SPLICE_INSERT_STRING_IS_EMPTY_PROFILE_, INLINED_SPLICE_SPLIT_RIGHT_IS_EMPTY_PROFILE_, s2_.leftSubstringNode_, s2_.rightSubstringNode_, concatNode_2, s2_.forceEncodingNode_, byteLength__, node__);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when no active specialization accepts these values. Compiled code built
                // on the current state is discarded, because specializing changes state_0_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_, argumentNodes4Value_);
            }

            /**
             * Picks and activates a specialization for the given values, then runs it. It checks
             * the same guards in the same order as execute: index 0 first, then index equal to the
             * byte length, then everything else.
             */
            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value, Object argumentNodes3Value, Object argumentNodes4Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyString) {
                    RubyString argumentNodes0Value_ = (RubyString) argumentNodes0Value;
                    if (argumentNodes2Value instanceof Integer) {
                        int argumentNodes2Value_ = (int) argumentNodes2Value;
                        if (argumentNodes3Value instanceof Integer) {
                            int argumentNodes3Value_ = (int) argumentNodes3Value;
                            if (argumentNodes4Value instanceof RubyEncoding) {
                                RubyEncoding argumentNodes4Value_ = (RubyEncoding) argumentNodes4Value;
                                // Prepend needs no instance limit: its cached node is created and
                                // stored on each activation, and the bit is simply set again.
                                if (argumentNodes2Value_ == 0) {
                                    TruffleString.SubstringByteIndexNode prependSubstringNode__ = this.insert((TruffleString.SubstringByteIndexNode.create()));
                                    Objects.requireNonNull(prependSubstringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    // The fence makes the inserted node's fields visible to other
                                    // threads before the field that publishes it, so a reader that
                                    // sees a non-null cache never sees a half-built node.
                                    VarHandle.storeStoreFence();
                                    this.splicePrepend_prependSubstringNode_ = prependSubstringNode__;
                                    TruffleString.ConcatNode concatNode__shared = this.concatNode;
                                    TruffleString.ConcatNode concatNode_;
                                    if (concatNode__shared != null) {
                                        concatNode_ = concatNode__shared;
                                    } else {
                                        // Only the first specialization to be activated creates
                                        // the ConcatNode; the others reuse it. A null result is
                                        // rejected because null marks the field as uninitialized.
                                        concatNode_ = this.insert((TruffleString.ConcatNode.create()));
                                        if ((concatNode_ == null)) {
                                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                        }
                                    }
                                    // The field is re-read because another specialization may have
                                    // stored the shared ConcatNode since it was read above. The
                                    // first stored instance is kept, so all three specializations
                                    // use the same one.
                                    if (concatNode == null) {
                                        VarHandle.storeStoreFence();
                                        this.concatNode = concatNode_;
                                    }
                                    state_0 |= 0b1 /* add-active splicePrepend */;
                                    state_0_ = state_0;
                                    return splicePrepend(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value_, argumentNodes3Value_, argumentNodes4Value_, INLINED_SPLICE_PREPEND_LIB_STRING_, INLINED_SPLICE_PREPEND_LIB_OTHER_, prependSubstringNode__, concatNode_);
                                }
                                int byteLength__ = 0;
                                Node node__ = null;
                                // True when append applies, either because it was already active
                                // or because it is activated just below. When it stays false,
                                // control falls through to the general splice case.
                                boolean SpliceAppend_duplicateFound_ = false;
                                if ((state_0 & 0b10) != 0 /* is-active spliceAppend */) {
                                    TruffleString.ConcatNode concatNode_1 = this.concatNode;
                                    if (concatNode_1 != null) {
                                        node__ = this;
                                        byteLength__ = (int) INLINED_SPLICE_APPEND_LIB_STRING_.byteLength(node__, argumentNodes0Value_);
                                        if (argumentNodes2Value_ == byteLength__) {
                                            SpliceAppend_duplicateFound_ = true;
                                        }
                                    }
                                }
                                // The byte length is recomputed here because the block above runs
                                // only when append is already active.
                                if (!SpliceAppend_duplicateFound_) {
                                    node__ = this;
                                    byteLength__ = (int) INLINED_SPLICE_APPEND_LIB_STRING_.byteLength(node__, argumentNodes0Value_);
                                    if (argumentNodes2Value_ == byteLength__) {
                                        if ((state_0 & 0b10) == 0 /* is-not-active */) {
                                            TruffleString.ConcatNode concatNode_1_shared = this.concatNode;
                                            TruffleString.ConcatNode concatNode_1_;
                                            if (concatNode_1_shared != null) {
                                                concatNode_1_ = concatNode_1_shared;
                                            } else {
                                                concatNode_1_ = this.insert((TruffleString.ConcatNode.create()));
                                                if ((concatNode_1_ == null)) {
                                                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                                }
                                            }
                                            if (concatNode == null) {
                                                this.concatNode = concatNode_1_;
                                            }
                                            state_0 |= 0b10 /* add-active spliceAppend */;
                                            state_0_ = state_0;
                                            SpliceAppend_duplicateFound_ = true;
                                        }
                                    }
                                }
                                if (SpliceAppend_duplicateFound_) {
                                    // By this point this.concatNode is non-null, since activating
                                    // append or an earlier specialization stored it.
                                    return StringPrimitiveNodes.StringSplicePrimitiveNode.spliceAppend(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value_, argumentNodes3Value_, argumentNodes4Value_, node__, INLINED_SPLICE_APPEND_LIB_STRING_, INLINED_SPLICE_APPEND_LIB_OTHER_, concatNode, byteLength__);
                                }
                                Node node__1 = null;
                                int byteLength__1 = 0;
                                // This is a retry loop for installing the single shared SpliceData
                                // cache when threads race.
                                while (true) {
                                    int count2_ = 0;
                                    SpliceData s2_ = (SpliceData) SPLICE_CACHE_UPDATER.getVolatile(this);
                                    SpliceData s2_original = s2_;
                                    // The installed cache is reused only when its guards hold for
                                    // these arguments. Otherwise it is counted and treated as
                                    // absent.
                                    if (s2_ != null) {
                                        TruffleString.ConcatNode concatNode_2 = this.concatNode;
                                        if (concatNode_2 != null) {
                                            if (argumentNodes2Value_ != 0) {
                                                byteLength__1 = (int) INLINED_SPLICE_LIB_STRING_.byteLength(s2_, argumentNodes0Value_);
                                                if (argumentNodes2Value_ != byteLength__1) {
                                                    node__1 = s2_;
                                                } else {
                                                    count2_++;
                                                    s2_ = null;
                                                }
                                            } else {
                                                count2_++;
                                                s2_ = null;
                                            }
                                        } else {
                                            count2_++;
                                            s2_ = null;
                                        }
                                    }
                                    if (s2_ == null) {
                                        // At most one SpliceData is ever created. If one is
                                        // already installed but its guards fail, count2_ is 1 and
                                        // the loop breaks, which leads to the
                                        // UnsupportedSpecializationException below.
                                        if (count2_ < (1)) {
                                            if (argumentNodes2Value_ != 0) {
                                                // The node is inserted before the byte length is
                                                // read, because the splice library takes SpliceData
                                                // as its inline node.
                                                s2_ = this.insert((new SpliceData()));
                                                byteLength__1 = (int) INLINED_SPLICE_LIB_STRING_.byteLength(s2_, argumentNodes0Value_);
                                                if (argumentNodes2Value_ != byteLength__1) {
                                                    TruffleString.SubstringByteIndexNode leftSubstringNode__ = s2_.insert((TruffleString.SubstringByteIndexNode.create()));
                                                    Objects.requireNonNull(leftSubstringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                                    s2_.leftSubstringNode_ = leftSubstringNode__;
                                                    TruffleString.SubstringByteIndexNode rightSubstringNode__ = s2_.insert((TruffleString.SubstringByteIndexNode.create()));
                                                    Objects.requireNonNull(rightSubstringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                                    s2_.rightSubstringNode_ = rightSubstringNode__;
                                                    TruffleString.ConcatNode concatNode_2_shared = this.concatNode;
                                                    TruffleString.ConcatNode concatNode_2_;
                                                    if (concatNode_2_shared != null) {
                                                        concatNode_2_ = concatNode_2_shared;
                                                    } else {
                                                        concatNode_2_ = s2_.insert((TruffleString.ConcatNode.create()));
                                                        if ((concatNode_2_ == null)) {
                                                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                                        }
                                                    }
                                                    if (concatNode == null) {
                                                        this.concatNode = concatNode_2_;
                                                    }
                                                    TruffleString.ForceEncodingNode forceEncodingNode__ = s2_.insert((TruffleString.ForceEncodingNode.create()));
                                                    Objects.requireNonNull(forceEncodingNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                                    s2_.forceEncodingNode_ = forceEncodingNode__;
                                                    node__1 = s2_;
                                                    // another thread changed the cache meanwhile: retry
                                                    if (!SPLICE_CACHE_UPDATER.compareAndSet(this, s2_original, s2_)) {
                                                        continue;
                                                    }
                                                    state_0 |= 0b100 /* add-active splice */;
                                                    state_0_ = state_0;
                                                } else {
                                                    // The guard failed on the new SpliceData, so it is
                                                    // discarded without being published.
                                                    s2_ = null;
                                                }
                                            } else {
                                                s2_ = null;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    if (s2_ != null) {
                                        return StringPrimitiveNodes.StringSplicePrimitiveNode.splice(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value_, argumentNodes3Value_, argumentNodes4Value_, INLINED_SPLICE_LIB_STRING_, INLINED_SPLICE_LIB_OTHER_, INLINED_SPLICE_INSERT_STRING_IS_EMPTY_PROFILE_, INLINED_SPLICE_SPLIT_RIGHT_IS_EMPTY_PROFILE_, s2_.leftSubstringNode_, s2_.rightSubstringNode_, concatNode, s2_.forceEncodingNode_, byteLength__1, node__1);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // Reached when the receiver is not a RubyString, the index or length is not an
                // Integer, the encoding is not a RubyEncoding, or the splice cache is already
                // taken and its guards fail.
                throw new UnsupportedSpecializationException(this, new Node[] { this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_, this.argumentNodes3_, this.argumentNodes4_ }, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value, argumentNodes4Value);
            }

            @GeneratedBy(StringPrimitiveNodes.StringSplicePrimitiveNode.class)
            @DenyReplace
            private static final class SpliceData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child TruffleString.SubstringByteIndexNode leftSubstringNode_;
                @Node.Child TruffleString.SubstringByteIndexNode rightSubstringNode_;
                @Node.Child TruffleString.ForceEncodingNode forceEncodingNode_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int splice_state_0_;

                SpliceData() {
                }

                /**
                 * This gives a lookup with private access to this class, so the StateField for
                 * splice_state_0_ can be created from the enclosing node.
                 */
                private static java.lang.invoke.MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }
            }
        }
    }
}
