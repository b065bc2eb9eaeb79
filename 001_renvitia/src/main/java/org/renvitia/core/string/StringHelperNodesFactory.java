/*
 * Holds the node classes that choose and run the specialization methods declared on the matching
 * StringHelperNodes types. Each class tests the guards of those methods against its arguments and
 * records the ones that have fired as bits in an int state word. It creates the child nodes they
 * need on first use and caches them. Most classes return inlined variants: their state bits and
 * child references live in fields of a host node, passed in as the node argument and reached
 * through StateField and ReferenceField handles. A few are standalone nodes with their own fields,
 * and some also have a shared uncached instance. Apart from the two index nodes, every execute
 * tries the recorded paths first. On a miss it invalidates compiled code and runs
 * executeAndSpecialize, which sets bits, fills caches and then makes the same call the fast path
 * would have made.
 */
package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.InlinableField;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.RequiredField;
import com.oracle.truffle.api.dsl.InlineSupport.RequiredFields;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.AbstractTruffleString;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.api.strings.TruffleString.CodePointAtByteIndexNode;
import com.oracle.truffle.api.strings.TruffleString.GetByteCodeRangeNode;
import com.oracle.truffle.api.strings.TruffleString.GetInternalByteArrayNode;
import com.oracle.truffle.api.strings.TruffleStringIterator;
import com.oracle.truffle.api.strings.TruffleStringIterator.NextNode;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.core.encoding.EncodingNodes.CheckStringEncodingNode;
import org.renvitia.core.encoding.EncodingNodes.NegotiateCompatibleStringEncodingNode;
import org.renvitia.core.encoding.EncodingNodesFactory.CheckStringEncodingNodeGen;
import org.renvitia.core.encoding.EncodingNodesFactory.NegotiateCompatibleStringEncodingNodeGen;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.string.StringHelperNodes.CheckIndexNode;
import org.renvitia.core.string.StringHelperNodes.CountStringsNode;
import org.renvitia.core.string.StringHelperNodes.DeleteBangStringsNode;
import org.renvitia.core.string.StringHelperNodes.EqualNode;
import org.renvitia.core.string.StringHelperNodes.EqualSameEncodingNode;
import org.renvitia.core.string.StringHelperNodes.GetCodePointNode;
import org.renvitia.core.string.StringHelperNodes.HashStringNode;
import org.renvitia.core.string.StringHelperNodes.InvertAsciiCaseHelperNode;
import org.renvitia.core.string.StringHelperNodes.InvertAsciiCaseNode;
import org.renvitia.core.string.StringHelperNodes.NormalizeIndexNode;
import org.renvitia.core.string.StringHelperNodes.SingleByteOptimizableNode;
import org.renvitia.core.string.StringHelperNodes.StringAppendNode;
import org.renvitia.core.string.StringHelperNodes.StringEqualInternalNode;
import org.renvitia.core.string.StringHelperNodes.StringGetAssociatedNode;
import org.renvitia.core.string.StringHelperNodes.StringToTruffleStringInplaceNode;
import org.renvitia.core.string.StringHelperNodes.TrTableNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringHelperNodes.class)
public final class StringHelperNodesFactory {

    /**
     * One library factory shared by StringGetAssociatedNodeGen, which uses create(receiver) for
     * its per-shape cache entries and getUncached(receiver) once it falls back to the uncached
     * path.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);

    /**
     * Inlined dispatcher with a single specialization: it caches one GetByteCodeRangeNode in the
     * host and passes it, together with an inlined condition profile, to isSingleByteOptimizable.
     */
    @GeneratedBy(StringHelperNodes.SingleByteOptimizableNode.class)
    public static final class SingleByteOptimizableNodeGen {

        /**
         * The host must reserve three state bits and one node reference; the constructor maps bit
         * 0 and reference slot 1 to this node and gives bits 1-2 to the profile.
         */
        @NeverDefault
        public static SingleByteOptimizableNode inline(@RequiredFields({@RequiredField(bits = 3, value = StateField.class), @RequiredField(type = Node.class, value = ReferenceField.class)}) InlineTarget target) {
            return new SingleByteOptimizableNodeGen.Inlined(target);
        }

        @GeneratedBy(StringHelperNodes.SingleByteOptimizableNode.class)
        @DenyReplace
        private static final class Inlined extends SingleByteOptimizableNode implements UnadoptableNode {

            /**
             * Handle onto the host's state bits; bit 0 is set once the cached GetByteCodeRangeNode
             * has been stored, and bits 1 and 2 belong to asciiOnlyProfile_.
             */
            private final StateField state_0_;
            private final ReferenceField<GetByteCodeRangeNode> getByteCodeRangeNode_;
            private final InlinedConditionProfile asciiOnlyProfile_;

            private Inlined(InlineTarget target) {
                assert target.getTargetClass().isAssignableFrom(SingleByteOptimizableNode.class);
                this.state_0_ = target.getState(0, 3);
                this.getByteCodeRangeNode_ = target.getReference(1, GetByteCodeRangeNode.class);
                // subUpdater(1, 2) starts the profile at offset 1 with width 2, so its bits never
                // overlap the specialization bit at offset 0.
                this.asciiOnlyProfile_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, state_0_.subUpdater(1, 2)));
            }

            @Override
            public boolean execute(Node node, AbstractTruffleString tstring, RubyEncoding encoding) {
                int state_0 = state_0_.get(node);
                // The fast path needs both the active bit and a non-null reference; if either is
                // missing, for example on a host never executed before, control drops to the slow
                // path.
                if ((state_0 & 0b1) != 0 /* is-active getByteCodeRangeNode */) {
                    GetByteCodeRangeNode getByteCodeRangeNode__ = this.getByteCodeRangeNode_.get(node);
                    if (getByteCodeRangeNode__ != null) {
                        assert InlineSupport.validate(node, state_0_);
                        return isSingleByteOptimizable(node, tstring, encoding, asciiOnlyProfile_, getByteCodeRangeNode__);
                    }
                }
                // Invalidates any compiled code for this location before the state changes, so
                // later compilations see the new bit and cached node instead of the old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(node, tstring, encoding);
            }

            private boolean executeAndSpecialize(Node node, AbstractTruffleString tstring, RubyEncoding encoding) {
                int state_0 = state_0_.get(node);
                // insert adopts the new node as a child of the host node, which owns it from then
                // on.
                GetByteCodeRangeNode getByteCodeRangeNode__ = node.insert(GetByteCodeRangeNode.create());
                Objects.requireNonNull(getByteCodeRangeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // The store-store fence orders the writes made while building the child before the
                // reference store below, so a reader that sees the reference also sees a fully
                // built node.
                VarHandle.storeStoreFence();
                getByteCodeRangeNode_.set(node, getByteCodeRangeNode__);
                // The bit is set only after the reference is stored, which is why the fast path
                // can treat the bit plus a non-null reference as proof the cache is ready.
                state_0 = state_0 | 0b1 /* add-active getByteCodeRangeNode */;
                state_0_.set(node, state_0);
                assert InlineSupport.validate(node, state_0_);
                return isSingleByteOptimizable(node, tstring, encoding, asciiOnlyProfile_, getByteCodeRangeNode__);
            }

        }
    }

    /**
     * Standalone node that always calls equal with two inlined helpers; it keeps no specialization
     * bits of its own and only stores the helpers' state.
     */
    @GeneratedBy(StringHelperNodes.EqualNode.class)
    public static final class EqualNodeGen extends EqualNode {

        /**
         * Handle onto this class's own state_0_ field, which is shared by the two inlined helpers
         * below and split between them by bit offset.
         */
        private static final StateField STATE_0_EqualNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Bits 0-10 of state_0_ plus the field negotiateCompatibleStringEncodingNode__field1_ make
         * up all the storage of this encoding-negotiation helper, which is static and holds only
         * field handles.
         */
        private static final NegotiateCompatibleStringEncodingNode INLINED_NEGOTIATE_COMPATIBLE_STRING_ENCODING_NODE_ = NegotiateCompatibleStringEncodingNodeGen.inline(InlineTarget.create(NegotiateCompatibleStringEncodingNode.class, STATE_0_EqualNode_UPDATER.subUpdater(0, 11), ReferenceField.create(MethodHandles.lookup(), "negotiateCompatibleStringEncodingNode__field1_", Node.class)));
        /**
         * Bits 11-13 of the same state_0_ field go to the equality helper, directly after the 11
         * bits used by the negotiation helper, so the two never share a bit.
         */
        private static final StringEqualInternalNode INLINED_STRING_EQUAL_INTERNAL_NODE_ = StringEqualInternalNodeGen.inline(InlineTarget.create(StringEqualInternalNode.class, STATE_0_EqualNode_UPDATER.subUpdater(11, 3), ReferenceField.create(MethodHandles.lookup(), "stringEqualInternalNode__field1_", Node.class)));

        @CompilationFinal
        @UnsafeAccessedField
        private int state_0_;

        /**
         * Child slot owned by the inlined negotiation helper; it is reached only through the
         * ReferenceField built above, never read directly here.
         */
        @Child
        @UnsafeAccessedField
        private Node negotiateCompatibleStringEncodingNode__field1_;
        /**
         * Child slot owned by the inlined StringEqualInternalNode; same access rules as the field
         * above.
         */
        @Child
        @UnsafeAccessedField
        private Node stringEqualInternalNode__field1_;

        private EqualNodeGen() {
        }

        /**
         * No guard is tested here: each call goes to equal, which receives the static helpers and
         * works on this instance's fields through them.
         */
        @Override
        public boolean execute(AbstractTruffleString tstring, RubyEncoding encoding, TruffleString other, RubyEncoding otherEncoding) {
            return equal(tstring, encoding, other, otherEncoding, INLINED_NEGOTIATE_COMPATIBLE_STRING_ENCODING_NODE_, INLINED_STRING_EQUAL_INTERNAL_NODE_);
        }

        @NeverDefault
        public static EqualNode create() {
            return new EqualNodeGen();
        }
    }

    /**
     * Dispatches equality between two strings on whether their RubyEncoding objects are the same
     * reference, in either an inlined form or a shared uncached form.
     */
    @GeneratedBy(StringHelperNodes.EqualSameEncodingNode.class)
    public static final class EqualSameEncodingNodeGen {

        /**
         * A single stateless instance shared by all callers; it re-evaluates the guards on each
         * call instead of keeping bits.
         */
        private static final EqualSameEncodingNodeGen.Uncached UNCACHED = new EqualSameEncodingNodeGen.Uncached();

        @NeverDefault
        public static EqualSameEncodingNode getUncached() {
            return UNCACHED;
        }

        /**
         * Five state bits are needed: bits 0-1 select same or diff, and bits 2-4 belong to the
         * nested StringEqualInternalNode used by same.
         */
        @NeverDefault
        public static EqualSameEncodingNode inline(@RequiredFields({@RequiredField(bits = 5, value = StateField.class), @RequiredField(type = Node.class, value = ReferenceField.class)}) InlineTarget target) {
            return new EqualSameEncodingNodeGen.Inlined(target);
        }

        @GeneratedBy(StringHelperNodes.EqualSameEncodingNode.class)
        @DenyReplace
        private static final class Inlined extends EqualSameEncodingNode implements UnadoptableNode {

            private final StateField state_0_;
            private final ReferenceField<Node> same_stringEqualInternalNode__field1_;
            /**
             * Nested equality helper inlined into the same host; its three state bits are bits 2-4
             * of this node's range and its child reference is slot 1.
             */
            private final StringEqualInternalNode same_stringEqualInternalNode_;

            private Inlined(InlineTarget target) {
                assert target.getTargetClass().isAssignableFrom(EqualSameEncodingNode.class);
                this.state_0_ = target.getState(0, 5);
                this.same_stringEqualInternalNode__field1_ = target.getReference(1, Node.class);
                // subUpdater(2, 3) places the nested helper after the two dispatch bits, so adding
                // same or diff never disturbs the helper's own state.
                this.same_stringEqualInternalNode_ = StringEqualInternalNodeGen.inline(InlineTarget.create(StringEqualInternalNode.class, state_0_.subUpdater(2, 3), same_stringEqualInternalNode__field1_));
            }

            @Override
            public boolean execute(Node node, AbstractTruffleString left, RubyEncoding leftEncoding, TruffleString right, RubyEncoding rightEncoding) {
                int state_0 = state_0_.get(node);
                // Bits 0 and 1 mean same and diff have been seen. With state 0b01, a call whose
                // encodings differ misses both branches and goes to executeAndSpecialize, which
                // sets bit 1 so the state becomes 0b11.
                if ((state_0 & 0b11) != 0 /* is-active same, diff */) {
                    // Encodings are compared by reference with ==, so two distinct RubyEncoding
                    // objects count as different even if they describe the same encoding.
                    if ((state_0 & 0b1) != 0 /* is-state_0 same */ && leftEncoding == rightEncoding) {
                        assert InlineSupport.validate(node, state_0_, same_stringEqualInternalNode__field1_);
                        return same(node, left, leftEncoding, right, rightEncoding, same_stringEqualInternalNode_);
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 diff */ && leftEncoding != rightEncoding) {
                        return diff(left, leftEncoding, right, rightEncoding);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(node, left, leftEncoding, right, rightEncoding);
            }

            /**
             * Tests the same two guards as execute, in the same order, and records the one that
             * matched before calling its method, so later calls with that shape take the fast
             * path.
             */
            private boolean executeAndSpecialize(Node node, AbstractTruffleString left, RubyEncoding leftEncoding, TruffleString right, RubyEncoding rightEncoding) {
                int state_0 = state_0_.get(node);
                if (leftEncoding == rightEncoding) {
                    state_0 = state_0 | 0b1 /* add-state_0 same */;
                    state_0_.set(node, state_0);
                    assert InlineSupport.validate(node, state_0_, same_stringEqualInternalNode__field1_);
                    return same(node, left, leftEncoding, right, rightEncoding, same_stringEqualInternalNode_);
                }
                if (leftEncoding != rightEncoding) {
                    state_0 = state_0 | 0b10 /* add-state_0 diff */;
                    state_0_.set(node, state_0);
                    return diff(left, leftEncoding, right, rightEncoding);
                }
                throw EqualSameEncodingNodeGen.newUnsupportedSpecializationException5(this, node, left, leftEncoding, right, rightEncoding);
            }

        }
        @GeneratedBy(StringHelperNodes.EqualSameEncodingNode.class)
        @DenyReplace
        private static final class Uncached extends EqualSameEncodingNode implements UnadoptableNode {

            @Override
            @TruffleBoundary
            public boolean execute(Node node, AbstractTruffleString left, RubyEncoding leftEncoding, TruffleString right, RubyEncoding rightEncoding) {
                if (leftEncoding == rightEncoding) {
                    // Uses the uncached StringEqualInternalNode so this path also needs no cached
                    // children.
                    return same(node, left, leftEncoding, right, rightEncoding, StringEqualInternalNodeGen.getUncached());
                }
                if (leftEncoding != rightEncoding) {
                    return diff(left, leftEncoding, right, rightEncoding);
                }
                throw EqualSameEncodingNodeGen.newUnsupportedSpecializationException5(this, node, left, leftEncoding, right, rightEncoding);
            }
        }
        /**
         * Builds the exception outside compiled code; the values are passed in the order node,
         * left string, left encoding, right string, right encoding.
         */
        @TruffleBoundary
        private static UnsupportedSpecializationException newUnsupportedSpecializationException5(Node node_, Object node, Object string, Object encoding, Object other, Object otherEncoding) {
            return new UnsupportedSpecializationException(node_, null, node, string, encoding, other, otherEncoding);
        }
    }

    /**
     * Chooses among three equality specializations on two strings: one when either is empty, one
     * comparing bytes when an encoding is given, and one when the encoding is null.
     */
    @GeneratedBy(StringHelperNodes.StringEqualInternalNode.class)
    public static final class StringEqualInternalNodeGen {

        private static final StringEqualInternalNodeGen.Uncached UNCACHED = new StringEqualInternalNodeGen.Uncached();

        @NeverDefault
        public static StringEqualInternalNode getUncached() {
            return UNCACHED;
        }

        /**
         * Three bits hold the three specializations (bit 0 empty, bit 1 equalBytes, bit 2
         * notComparable); slot 1 holds the TruffleString.EqualNode used by equalBytes.
         */
        @NeverDefault
        public static StringEqualInternalNode inline(@RequiredFields({@RequiredField(bits = 3, value = StateField.class), @RequiredField(type = Node.class, value = ReferenceField.class)}) InlineTarget target) {
            return new StringEqualInternalNodeGen.Inlined(target);
        }

        @GeneratedBy(StringHelperNodes.StringEqualInternalNode.class)
        @DenyReplace
        private static final class Inlined extends StringEqualInternalNode implements UnadoptableNode {

            private final StateField state_0_;
            /**
             * Cached byte-equality node for the equalBytes path; it stays null until that path is
             * first taken.
             */
            private final ReferenceField<TruffleString.EqualNode> equalBytes_equalNode_;

            private Inlined(InlineTarget target) {
                assert target.getTargetClass().isAssignableFrom(StringEqualInternalNode.class);
                this.state_0_ = target.getState(0, 3);
                this.equalBytes_equalNode_ = target.getReference(1, TruffleString.EqualNode.class);
            }

            @Override
            public boolean executeInternal(Node node, AbstractTruffleString left, AbstractTruffleString right, RubyEncoding encoding) {
                int state_0 = state_0_.get(node);
                // The three bits fill the whole state range, so a non-zero value means at least
                // one path has been taken before.
                if (state_0 != 0 /* is-active empty, equalBytes, notComparable */) {
                    // Empty inputs are checked first, so equalBytes never sees an empty side;
                    // comparing an empty string with "abc" goes here even when an encoding is
                    // given.
                    if ((state_0 & 0b1) != 0 /* is-state_0 empty */ && (left.isEmpty() || right.isEmpty())) {
                        return empty(left, right, encoding);
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 equalBytes */) {
                        TruffleString.EqualNode equalNode__ = this.equalBytes_equalNode_.get(node);
                        // Repeats the full equalBytes guard, because the bit only says the path
                        // was taken once and not that these arguments qualify.
                        if (equalNode__ != null && encoding != null && !(left.isEmpty() || right.isEmpty())) {
                            return equalBytes(left, right, encoding, equalNode__);
                        }
                    }
                    // A null encoding selects notComparable. For example, two non-empty strings
                    // with encoding null first set bit 2 and thereafter take this branch.
                    if ((state_0 & 0b100) != 0 /* is-state_0 notComparable */ && encoding == null) {
                        return notComparable(left, right, encoding);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(node, left, right, encoding);
            }

            /**
             * Checks the guards in the same order as execute. For left "ab", right "ab" and a
             * non-null encoding, the empty test fails, the second matches, an EqualNode is created
             * and stored, bit 1 is set and equalBytes runs.
             */
            private boolean executeAndSpecialize(Node node, AbstractTruffleString left, AbstractTruffleString right, RubyEncoding encoding) {
                int state_0 = state_0_.get(node);
                if (left.isEmpty() || right.isEmpty()) {
                    state_0 = state_0 | 0b1 /* add-state_0 empty */;
                    state_0_.set(node, state_0);
                    return empty(left, right, encoding);
                }
                if (encoding != null && !(left.isEmpty() || right.isEmpty())) {
                    // The EqualNode is adopted by the host before it is stored and published after
                    // the fence below.
                    TruffleString.EqualNode equalNode__ = node.insert(TruffleString.EqualNode.create());
                    Objects.requireNonNull(equalNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.equalBytes_equalNode_.set(node, equalNode__);
                    state_0 = state_0 | 0b10 /* add-state_0 equalBytes */;
                    state_0_.set(node, state_0);
                    return equalBytes(left, right, encoding, equalNode__);
                }
                if (encoding == null) {
                    state_0 = state_0 | 0b100 /* add-state_0 notComparable */;
                    state_0_.set(node, state_0);
                    return notComparable(left, right, encoding);
                }
                throw StringEqualInternalNodeGen.newUnsupportedSpecializationException4(this, node, left, right, encoding);
            }

        }
        @GeneratedBy(StringHelperNodes.StringEqualInternalNode.class)
        @DenyReplace
        private static final class Uncached extends StringEqualInternalNode implements UnadoptableNode {

            /**
             * Stateless version for the uncached path, using the uncached TruffleString.EqualNode
             * and testing every guard on each call.
             */
            @Override
            @TruffleBoundary
            public boolean executeInternal(Node node, AbstractTruffleString left, AbstractTruffleString right, RubyEncoding encoding) {
                if (left.isEmpty() || right.isEmpty()) {
                    return empty(left, right, encoding);
                }
                if (encoding != null && !(left.isEmpty() || right.isEmpty())) {
                    return equalBytes(left, right, encoding, TruffleString.EqualNode.getUncached());
                }
                if (encoding == null) {
                    return notComparable(left, right, encoding);
                }
                throw StringEqualInternalNodeGen.newUnsupportedSpecializationException4(this, node, left, right, encoding);
            }
        }
        /**
         * Wraps the node, left, right and encoding values into the exception outside compiled
         * code.
         */
        @TruffleBoundary
        private static UnsupportedSpecializationException newUnsupportedSpecializationException4(Node node_, Object node, Object left, Object right, Object encoding) {
            return new UnsupportedSpecializationException(node_, null, node, left, right, encoding);
        }
    }

    /**
     * Standalone node that chooses among three count specializations: one for an empty receiver
     * string, a cached one keyed on the exact argument strings and the receiver's encoding, and a
     * generic one for any non-empty receiver.
     */
    @GeneratedBy(StringHelperNodes.CountStringsNode.class)
    public static final class CountStringsNodeGen extends CountStringsNode {

        /**
         * Handle onto state_1_, used only by the inlined string library below.
         */
        private static final StateField STATE_1_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");
        /**
         * The library needs six bits, so it gets all of bits 0-5 of state_1_, and state_0_ is left
         * free for the dispatch bits and the other helpers.
         */
        private static final RubyStringLibrary INLINED_LIB_STRING = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_1_UPDATER.subUpdater(0, 6)));
        private static final StateField STATE_0_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * The encoding-check helper takes bits 3-14 of state_0_, right after the three dispatch
         * bits, plus the child field checkEncodingNode_field1_.
         */
        private static final CheckStringEncodingNode INLINED_CHECK_ENCODING_NODE = CheckStringEncodingNodeGen.inline(InlineTarget.create(CheckStringEncodingNode.class, STATE_0_UPDATER.subUpdater(3, 12), ReferenceField.create(MethodHandles.lookup(), "checkEncodingNode_field1_", Node.class)));
        /**
         * A second handle onto the same state_0_ field; it is used only to place the error
         * profile.
         */
        private static final StateField STATE_0_CountStringsNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Bit 15 of state_0_ is the branch profile passed to the generic count, directly after the
         * 12 bits of the encoding-check helper.
         */
        private static final InlinedBranchProfile INLINED_COUNT1_ERROR_PROFILE_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_CountStringsNode_UPDATER.subUpdater(15, 1)));
        /**
         * Handle used for the volatile read and compare-and-set of the head of the countFast cache
         * list, so entries can be added while other threads read the list.
         */
        static final ReferenceField<CountFastData> COUNT_FAST_CACHE_UPDATER = ReferenceField.create(MethodHandles.lookup(), "countFast_cache", CountFastData.class);

        /**
         * Bits 0-2 mark the empty count, countFast and the generic count; the higher bits belong
         * to the inlined helpers placed above.
         */
        @CompilationFinal
        @UnsafeAccessedField
        private int state_0_;
        @CompilationFinal
        @UnsafeAccessedField
        private int state_1_;

        @Child
        @UnsafeAccessedField
        private Node checkEncodingNode_field1_;
        /**
         * Shared between countFast and the generic count; it is set only once, by whichever path
         * first needs it, and never replaced.
         */
        @Child
        private GetInternalByteArrayNode byteArrayNode;
        @Child
        private GetByteCodeRangeNode getByteCodeRangeNode;
        /**
         * Head of a singly linked list of cache entries; new entries are put at the front and each
         * points to the previous head.
         */
        @Child
        @UnsafeAccessedField
        private CountFastData countFast_cache;

        private CountStringsNodeGen() {
        }

        @Override
        @ExplodeLoop
        public int execute(Object value, TStringWithEncoding[] args) {
            final int state_0 = state_0_;
            if ((state_0 & 0b111) != 0 /* is-active count, countFast, count */) {
                // An empty receiver always takes this path, so the countFast and generic branches
                // below only need to handle non-empty receivers.
                if ((state_0 & 0b1) != 0 /* is-state_0 count */ && INLINED_LIB_STRING.getTString(this, value).isEmpty()) {
                    return count(value, args, INLINED_LIB_STRING);
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 countFast */) {
                    CountFastData s1_ = this.countFast_cache;
                    while (s1_ != null) {
                        GetInternalByteArrayNode byteArrayNode_ = this.byteArrayNode;
                        if (byteArrayNode_ != null) {
                            GetByteCodeRangeNode getByteCodeRangeNode_ = this.getByteCodeRangeNode;
                            // An entry applies only when the shared nodes exist and its cached
                            // argument array is non-empty; the checks below also require the same
                            // number of arguments as the call.
                            if (getByteCodeRangeNode_ != null && s1_.cachedArgs_.length > 0) {
                                AbstractTruffleString tstring__ = INLINED_LIB_STRING.getTString(this, value);
                                // argsMatch with the entry's EqualNode compares the call's
                                // arguments with the cached ones, so an entry is reused only for
                                // matching argument strings.
                                if (!tstring__.isEmpty() && s1_.cachedArgs_.length == args.length && argsMatch(s1_.cachedArgs_, args, s1_.equalNode_)) {
                                    RubyEncoding encoding__ = INLINED_LIB_STRING.getEncoding(this, value);
                                    // The receiver's encoding must be the same object as the one
                                    // captured when the entry was made; otherwise the walk goes on
                                    // to the next entry.
                                    if (encoding__ == s1_.cachedEncoding_) {
                                        return countFast(value, args, s1_.cachedArgs_, s1_.equalNode_, INLINED_LIB_STRING, INLINED_CHECK_ENCODING_NODE, tstring__, encoding__, s1_.cachedEncoding_, s1_.squeeze_, s1_.compatEncoding_, s1_.tables_, byteArrayNode_, getByteCodeRangeNode_);
                                    }
                                }
                            }
                        }
                        s1_ = s1_.next_;
                    }
                }
                // Bit 2 is the generic count; it is tried after all cached entries, so arguments
                // that have an entry still get the countFast path.
                if ((state_0 & 0b100) != 0 /* is-state_0 count */) {
                    GetInternalByteArrayNode byteArrayNode_1 = this.byteArrayNode;
                    if (byteArrayNode_1 != null) {
                        GetByteCodeRangeNode getByteCodeRangeNode_1 = this.getByteCodeRangeNode;
                        if (getByteCodeRangeNode_1 != null && !INLINED_LIB_STRING.getTString(this, value).isEmpty()) {
                            return count(value, args, INLINED_COUNT1_ERROR_PROFILE_, INLINED_CHECK_ENCODING_NODE, INLINED_LIB_STRING, byteArrayNode_1, getByteCodeRangeNode_1);
                        }
                    }
                }
            }
            // Reached when no recorded path applies, such as the first call or new arguments;
            // compiled code is dropped and executeAndSpecialize records the new case.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value, args);
        }

        /**
         * Tries the paths in the same order as execute: empty receiver, then an existing or new
         * countFast entry, then the generic count. It returns as soon as one applies.
         */
        private int executeAndSpecialize(Object value, TStringWithEncoding[] args) {
            int state_0 = state_0_;
            if (INLINED_LIB_STRING.getTString(this, value).isEmpty()) {
                state_0 = state_0 | 0b1 /* add-state_0 count */;
                state_0_ = state_0;
                return count(value, args, INLINED_LIB_STRING);
            }
            // These locals are assigned during the cache scan and passed to countFast, which
            // receives the receiver's string and encoding read there.
            AbstractTruffleString tstring__ = null;
            RubyEncoding encoding__ = null;
            // The loop runs again only when the compare-and-set below fails; each run reads the
            // list head again and scans it anew.
            while (true) {
                int count1_ = 0;
                // Count the number of cached nodes
                CountFastData s1_ = COUNT_FAST_CACHE_UPDATER.getVolatile(this);
                CountFastData s1_original = s1_;
            s1__check_cached:
                while (s1_ != null) {
                    GetInternalByteArrayNode byteArrayNode_ = this.byteArrayNode;
                    if (byteArrayNode_ != null) {
                        GetByteCodeRangeNode getByteCodeRangeNode_ = this.getByteCodeRangeNode;
                        if (getByteCodeRangeNode_ != null && s1_.cachedArgs_.length > 0) {
                            tstring__ = INLINED_LIB_STRING.getTString(this, value);
                            if (!tstring__.isEmpty() && s1_.cachedArgs_.length == args.length && argsMatch(s1_.cachedArgs_, args, s1_.equalNode_)) {
                                encoding__ = INLINED_LIB_STRING.getEncoding(this, value);
                                if (encoding__ == s1_.cachedEncoding_) {
                                    break s1__check_cached;
                                }
                            }
                        }
                    }
                    s1_ = s1_.next_;
                    count1_++;
                }
                // No entry matched, so a new one is built from the current arguments; it is kept
                // only while fewer than getDefaultCacheLimit() entries were scanned.
                if (s1_ == null) {
                    TStringWithEncoding[] cachedArgs__ = args;
                    if (cachedArgs__.length > 0) {
                        tstring__ = INLINED_LIB_STRING.getTString(this, value);
                        if (!tstring__.isEmpty()) {
                            TruffleString.EqualNode equalNode__ = null;
                            equalNode__ = (insert(TruffleString.EqualNode.create()));
                            if (argsMatch(cachedArgs__, args, equalNode__)) {
                                encoding__ = INLINED_LIB_STRING.getEncoding(this, value);
                                RubyEncoding cachedEncoding__ = INLINED_LIB_STRING.getEncoding(this, value);
                                if (encoding__ == cachedEncoding__) {
                                    // When the list is already full, no entry is made, s1_ stays
                                    // null and the call falls through to the generic count. The
                                    // countFast bit is kept, so the entries made earlier go on
                                    // being tried first.
                                    if (count1_ < (getDefaultCacheLimit())) {
                                        // The new entry's next_ points to the head read at the
                                        // start of this run, so publishing it puts it in front of
                                        // every existing entry.
                                        s1_ = insert(new CountFastData(s1_original));
                                        s1_.cachedArgs_ = cachedArgs__;
                                        s1_.equalNode_ = s1_.insert(equalNode__);
                                        Objects.requireNonNull(s1_.equalNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                        s1_.cachedEncoding_ = cachedEncoding__;
                                        Objects.requireNonNull(s1_.cachedEncoding_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                        // The squeeze flags, the compatible encoding found by
                                        // TrTableNode.findEncoding, and the tables built from
                                        // these arguments are computed once here and kept in the
                                        // entry for later calls.
                                        s1_.squeeze_ = squeeze();
                                        s1_.compatEncoding_ = TrTableNode.findEncoding(this, INLINED_LIB_STRING.getTString(this, value), INLINED_LIB_STRING.getEncoding(this, value), cachedArgs__, INLINED_CHECK_ENCODING_NODE);
                                        s1_.tables_ = TrTableNode.makeTables(this, cachedArgs__, s1_.squeeze_, s1_.compatEncoding_);
                                        // countFast and the generic count share one
                                        // GetInternalByteArrayNode: an existing one is reused,
                                        // otherwise a new one is made and stored in the shared
                                        // field.
                                        GetInternalByteArrayNode byteArrayNode__shared = this.byteArrayNode;
                                        GetInternalByteArrayNode byteArrayNode_;
                                        if (byteArrayNode__shared != null) {
                                            byteArrayNode_ = byteArrayNode__shared;
                                        } else {
                                            byteArrayNode_ = s1_.insert(GetInternalByteArrayNode.create());
                                            if (byteArrayNode_ == null) {
                                                throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                            }
                                        }
                                        if (this.byteArrayNode == null) {
                                            // only set the shared this.byteArrayNode field if it is not already initialized
                                            this.byteArrayNode = byteArrayNode_;
                                        }
                                        GetByteCodeRangeNode getByteCodeRangeNode__shared = this.getByteCodeRangeNode;
                                        GetByteCodeRangeNode getByteCodeRangeNode_;
                                        if (getByteCodeRangeNode__shared != null) {
                                            getByteCodeRangeNode_ = getByteCodeRangeNode__shared;
                                        } else {
                                            getByteCodeRangeNode_ = s1_.insert(GetByteCodeRangeNode.create());
                                            if (getByteCodeRangeNode_ == null) {
                                                throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                            }
                                        }
                                        if (this.getByteCodeRangeNode == null) {
                                            // only set the shared this.getByteCodeRangeNode field if it is not already initialized
                                            this.getByteCodeRangeNode = getByteCodeRangeNode_;
                                        }
                                        // Publishes the entry only if the head is still the one
                                        // read at the start; if another thread added an entry in
                                        // between, the loop restarts and rescans the updated list.
                                        if (!COUNT_FAST_CACHE_UPDATER.compareAndSet(this, s1_original, s1_)) {
                                            continue;
                                        }
                                        // The countFast bit is set only after the entry is visible
                                        // in the list, so the fast path never sees the bit without
                                        // an entry.
                                        state_0 = state_0 | 0b10 /* add-state_0 countFast */;
                                        state_0_ = state_0;
                                    }
                                }
                            }
                        }
                    }
                }
                // s1_ is non-null either because an existing entry matched or because a new one
                // was just published; in both cases the shared child fields are already set.
                if (s1_ != null) {
                    return countFast(value, args, s1_.cachedArgs_, s1_.equalNode_, INLINED_LIB_STRING, INLINED_CHECK_ENCODING_NODE, tstring__, encoding__, s1_.cachedEncoding_, s1_.squeeze_, s1_.compatEncoding_, s1_.tables_, byteArrayNode, getByteCodeRangeNode);
                }
                break;
            }
            // Generic count for a non-empty receiver; it reuses the shared nodes if countFast
            // created them and creates them otherwise.
            if (!INLINED_LIB_STRING.getTString(this, value).isEmpty()) {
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
                // Set only if still null, and after a fence, so a node already published by the
                // countFast path is never overwritten.
                if (this.byteArrayNode == null) {
                    // only set the shared this.byteArrayNode field if it is not already initialized
                    VarHandle.storeStoreFence();
                    this.byteArrayNode = byteArrayNode_1;
                }
                GetByteCodeRangeNode getByteCodeRangeNode_1_shared = this.getByteCodeRangeNode;
                GetByteCodeRangeNode getByteCodeRangeNode_1;
                if (getByteCodeRangeNode_1_shared != null) {
                    getByteCodeRangeNode_1 = getByteCodeRangeNode_1_shared;
                } else {
                    getByteCodeRangeNode_1 = insert(GetByteCodeRangeNode.create());
                    if (getByteCodeRangeNode_1 == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.getByteCodeRangeNode == null) {
                    // only set the shared this.getByteCodeRangeNode field if it is not already initialized
                    VarHandle.storeStoreFence();
                    this.getByteCodeRangeNode = getByteCodeRangeNode_1;
                }
                // Bit 2 is added on top of any existing bits, so the empty and countFast paths
                // stay active next to the generic count.
                state_0 = state_0 | 0b100 /* add-state_0 count */;
                state_0_ = state_0;
                return count(value, args, INLINED_COUNT1_ERROR_PROFILE_, INLINED_CHECK_ENCODING_NODE, INLINED_LIB_STRING, byteArrayNode_1, getByteCodeRangeNode_1);
            }
            throw new UnsupportedSpecializationException(this, null, value, args);
        }

        @NeverDefault
        public static CountStringsNode create() {
            return new CountStringsNodeGen();
        }

        /**
         * One countFast cache entry: the argument strings and receiver encoding it matches, the
         * EqualNode used to compare arguments, and the values computed from them once.
         */
        @GeneratedBy(StringHelperNodes.CountStringsNode.class)
        @DenyReplace
        private static final class CountFastData extends Node implements SpecializationDataNode {

            @Child CountFastData next_;
            /**
             * dimensions = 1 makes the array elements, not just the reference, constants in
             * compiled code; the array must therefore not be changed once stored.
             */
            @CompilationFinal(dimensions = 1) TStringWithEncoding[] cachedArgs_;
            @Child TruffleString.EqualNode equalNode_;
            @CompilationFinal RubyEncoding cachedEncoding_;
            @CompilationFinal(dimensions = 1) boolean[] squeeze_;
            @CompilationFinal RubyEncoding compatEncoding_;
            @CompilationFinal StringSupport.TrTables tables_;

            /**
             * The entry only links to the next entry here; the other fields are filled in by
             * executeAndSpecialize before the entry is published.
             */
            CountFastData(CountFastData next_) {
                this.next_ = next_;
            }

        }
    }

    /**
     * Inlined dispatcher for deleting argument characters in place: one path for an empty string,
     * cached paths keyed on exact arguments and encoding, and a slow path that replaces the cached
     * ones.
     */
    @GeneratedBy(StringHelperNodes.DeleteBangStringsNode.class)
    public static final class DeleteBangStringsNodeGen {

        /**
         * 22 state bits and two references: bits 0-2 select the paths, bits 3-8 the string
         * library, bits 9-20 the encoding-check helper and bit 21 the error profile; slot 1 is the
         * cache head and slot 2 the check helper's child.
         */
        @NeverDefault
        public static DeleteBangStringsNode inline(@RequiredFields({@RequiredField(bits = 22, value = StateField.class), @RequiredField(type = Node.class, value = ReferenceField.class), @RequiredField(type = Node.class, value = ReferenceField.class)}) InlineTarget target) {
            return new DeleteBangStringsNodeGen.Inlined(target);
        }

        @GeneratedBy(StringHelperNodes.DeleteBangStringsNode.class)
        @DenyReplace
        private static final class Inlined extends DeleteBangStringsNode implements UnadoptableNode {

            private final StateField state_0_;
            private final ReferenceField<DeleteBangFastData> deleteBangFast_cache;
            private final ReferenceField<Node> deleteBangSlow_checkEncodingNode__field1_;
            /**
             * These three helpers serve only the slow path; their state occupies the host's bits
             * from 3 upward.
             */
            private final RubyStringLibrary deleteBangSlow_libString_;
            private final CheckStringEncodingNode deleteBangSlow_checkEncodingNode_;
            private final InlinedBranchProfile deleteBangSlow_errorProfile_;

            private Inlined(InlineTarget target) {
                assert target.getTargetClass().isAssignableFrom(DeleteBangStringsNode.class);
                this.state_0_ = target.getState(0, 22);
                this.deleteBangFast_cache = target.getReference(1, DeleteBangFastData.class);
                this.deleteBangSlow_checkEncodingNode__field1_ = target.getReference(2, Node.class);
                this.deleteBangSlow_libString_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, state_0_.subUpdater(3, 6)));
                this.deleteBangSlow_checkEncodingNode_ = CheckStringEncodingNodeGen.inline(InlineTarget.create(CheckStringEncodingNode.class, state_0_.subUpdater(9, 12), deleteBangSlow_checkEncodingNode__field1_));
                this.deleteBangSlow_errorProfile_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, state_0_.subUpdater(21, 1)));
            }

            @Override
            @ExplodeLoop
            public Object execute(Node node, RubyString string, TStringWithEncoding[] args) {
                int state_0 = state_0_.get(node);
                if ((state_0 & 0b111) != 0 /* is-active deleteBangEmpty, deleteBangFast, deleteBangSlow */) {
                    if ((state_0 & 0b1) != 0 /* is-state_0 deleteBangEmpty */ && string.tstring.isEmpty()) {
                        return deleteBangEmpty(string, args);
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 deleteBangFast */) {
                        DeleteBangFastData s1_ = this.deleteBangFast_cache.get(node);
                        while (s1_ != null) {
                            // The library used for the encoding is given the entry s1_ as its
                            // node, because its state is stored in the entry's own
                            // deleteBangFast_state_0_ field rather than in the host.
                            if (s1_.cachedArgs_.length > 0 && !string.tstring.isEmpty() && s1_.cachedArgs_.length == args.length && argsMatch(s1_.cachedArgs_, args, s1_.equalNode_) && INLINED_DELETE_BANG_FAST_LIB_STRING_.getEncoding(s1_, string) == s1_.cachedEncoding_) {
                                return deleteBangFast(s1_, string, args, s1_.cachedArgs_, s1_.equalNode_, INLINED_DELETE_BANG_FAST_LIB_STRING_, s1_.cachedEncoding_, s1_.squeeze_, s1_.compatEncoding_, s1_.tables_, INLINED_DELETE_BANG_FAST_NULL_PROFILE_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    // The slow path accepts any non-empty string; once it is active no fast
                    // entries remain, because the move to it cleared the cache.
                    if ((state_0 & 0b100) != 0 /* is-state_0 deleteBangSlow */ && !string.tstring.isEmpty()) {
                        assert InlineSupport.validate(node, state_0_, state_0_, new InlinableField[]{deleteBangSlow_checkEncodingNode__field1_, state_0_});
                        return deleteBangSlow(node, string, args, deleteBangSlow_libString_, deleteBangSlow_checkEncodingNode_, deleteBangSlow_errorProfile_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(node, string, args);
            }

            /**
             * Handles the empty case first, then tries to reuse or add a cached entry, and goes to
             * the slow path when neither works.
             */
            private Object executeAndSpecialize(Node node, RubyString string, TStringWithEncoding[] args) {
                int state_0 = state_0_.get(node);
                if (string.tstring.isEmpty()) {
                    state_0 = state_0 | 0b1 /* add-state_0 deleteBangEmpty */;
                    state_0_.set(node, state_0);
                    return deleteBangEmpty(string, args);
                }
                // Entries are only looked up or added while the slow path is not active; after the
                // move to slow, every non-empty string goes straight there.
                if ((state_0 & 0b100) == 0 /* only-active deleteBangEmpty, deleteBangFast */) {
                    while (true) {
                        int count1_ = 0;
                        // Count the number of cached nodes
                        DeleteBangFastData s1_ = this.deleteBangFast_cache.getVolatile(node);
                        DeleteBangFastData s1_original = s1_;
                    s1__check_cached:
                        while (s1_ != null) {
                            if (s1_.cachedArgs_.length > 0 && !string.tstring.isEmpty() && s1_.cachedArgs_.length == args.length && argsMatch(s1_.cachedArgs_, args, s1_.equalNode_) && INLINED_DELETE_BANG_FAST_LIB_STRING_.getEncoding(s1_, string) == s1_.cachedEncoding_) {
                                break s1__check_cached;
                            }
                            s1_ = s1_.next_;
                            count1_++;
                        }
                        if (s1_ == null) {
                            TStringWithEncoding[] cachedArgs__ = args;
                            if (cachedArgs__.length > 0 && !string.tstring.isEmpty()) {
                                TruffleString.EqualNode equalNode__ = null;
                                equalNode__ = (node.insert(TruffleString.EqualNode.create()));
                                if (argsMatch(cachedArgs__, args, equalNode__)) {
                                    s1_ = node.insert(new DeleteBangFastData(s1_original));
                                    RubyEncoding cachedEncoding__ = INLINED_DELETE_BANG_FAST_LIB_STRING_.getEncoding(s1_, string);
                                    // The entry is kept only while fewer than
                                    // getDefaultCacheLimit() entries were scanned; otherwise s1_
                                    // becomes null and the call moves to the slow path.
                                    if (INLINED_DELETE_BANG_FAST_LIB_STRING_.getEncoding(s1_, string) == cachedEncoding__ && count1_ < (getDefaultCacheLimit())) {
                                        s1_.cachedArgs_ = cachedArgs__;
                                        s1_.equalNode_ = s1_.insert(equalNode__);
                                        Objects.requireNonNull(s1_.equalNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                        s1_.cachedEncoding_ = cachedEncoding__;
                                        Objects.requireNonNull(s1_.cachedEncoding_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                        s1_.squeeze_ = squeeze();
                                        // findEncoding is given the uncached encoding-check node,
                                        // because the cached check helper belongs to the slow
                                        // path's state.
                                        s1_.compatEncoding_ = TrTableNode.findEncoding(s1_, INLINED_DELETE_BANG_FAST_LIB_STRING_.getTString(s1_, string), INLINED_DELETE_BANG_FAST_LIB_STRING_.getEncoding(s1_, string), cachedArgs__, TrTableNode.UNCACHED_CHECK_ENCODING_NODE);
                                        s1_.tables_ = TrTableNode.makeTables(s1_, cachedArgs__, s1_.squeeze_, s1_.compatEncoding_);
                                        // Publishes the entry only if the cache head is unchanged;
                                        // on failure the loop restarts and rescans the list,
                                        // including entries added by other threads.
                                        if (!this.deleteBangFast_cache.compareAndSet(node, s1_original, s1_)) {
                                            continue;
                                        }
                                        state_0 = state_0 | 0b10 /* add-state_0 deleteBangFast */;
                                        state_0_.set(node, state_0);
                                    } else {
                                        s1_ = null;
                                    }
                                }
                            }
                        }
                        if (s1_ != null) {
                            return deleteBangFast(s1_, string, args, s1_.cachedArgs_, s1_.equalNode_, INLINED_DELETE_BANG_FAST_LIB_STRING_, s1_.cachedEncoding_, s1_.squeeze_, s1_.compatEncoding_, s1_.tables_, INLINED_DELETE_BANG_FAST_NULL_PROFILE_);
                        }
                        break;
                    }
                }
                // Reached when the cache is full or an entry could not be made. Dropping the list
                // and the fast bit means that, for example, a call with new arguments on a full
                // cache sends all later non-empty strings to the slow path.
                if (!string.tstring.isEmpty()) {
                    // Transition to the generic specialization
                    this.deleteBangFast_cache.set(node, null);
                    // 0xfffffffd clears only bit 1, so the empty-string bit and the helpers' bits
                    // are kept while bit 2 is set.
                    state_0 = (state_0 & 0xfffffffd) /* remove-state_0 deleteBangFast */ | 0b100 /* add-state_0 deleteBangSlow */;
                    state_0_.set(node, state_0);
                    assert InlineSupport.validate(node, state_0_, state_0_, new InlinableField[]{deleteBangSlow_checkEncodingNode__field1_, state_0_});
                    return deleteBangSlow(node, string, args, deleteBangSlow_libString_, deleteBangSlow_checkEncodingNode_, deleteBangSlow_errorProfile_);
                }
                throw new UnsupportedSpecializationException(this, null, node, string, args);
            }

        }
        /**
         * Handle onto each entry's private deleteBangFast_state_0_ field; lookup_ is defined in
         * DeleteBangFastData because that class owns the field.
         */
        private static final StateField DELETE_BANG_FAST_DELETE_BANG_STRINGS_NODE_DELETE_BANG_FAST_STATE_0_UPDATER = StateField.create(DeleteBangFastData.lookup_(), "deleteBangFast_state_0_");
        /**
         * Bits 0-5 of an entry's state hold this library's state, so each entry has its own
         * library state even though this instance is static.
         */
        private static final RubyStringLibrary INLINED_DELETE_BANG_FAST_LIB_STRING_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, DELETE_BANG_FAST_DELETE_BANG_STRINGS_NODE_DELETE_BANG_FAST_STATE_0_UPDATER.subUpdater(0, 6)));
        /**
         * Bit 6 of each entry's state is the null-check branch profile passed to deleteBangFast.
         */
        private static final InlinedBranchProfile INLINED_DELETE_BANG_FAST_NULL_PROFILE_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, DELETE_BANG_FAST_DELETE_BANG_STRINGS_NODE_DELETE_BANG_FAST_STATE_0_UPDATER.subUpdater(6, 1)));

        /**
         * One cached deleteBangFast entry; besides the matched arguments and values computed from
         * them, it carries state bits for the static inlined library and profile.
         */
        @GeneratedBy(StringHelperNodes.DeleteBangStringsNode.class)
        @DenyReplace
        private static final class DeleteBangFastData extends Node implements SpecializationDataNode {

            @Child DeleteBangFastData next_;
            @CompilationFinal @UnsafeAccessedField private int deleteBangFast_state_0_;
            @CompilationFinal(dimensions = 1) TStringWithEncoding[] cachedArgs_;
            @Child TruffleString.EqualNode equalNode_;
            @CompilationFinal RubyEncoding cachedEncoding_;
            @CompilationFinal(dimensions = 1) boolean[] squeeze_;
            @CompilationFinal RubyEncoding compatEncoding_;
            @CompilationFinal StringSupport.TrTables tables_;

            DeleteBangFastData(DeleteBangFastData next_) {
                this.next_ = next_;
            }

            private static MethodHandles.Lookup lookup_() {
                return MethodHandles.lookup();
            }

        }
    }

    /**
     * Inlined or uncached dispatcher with one path: hash computes the hash from the string library
     * and a TruffleString.HashCodeNode.
     */
    @GeneratedBy(StringHelperNodes.HashStringNode.class)
    public static final class HashStringNodeGen {

        private static final HashStringNodeGen.Uncached UNCACHED = new HashStringNodeGen.Uncached();

        @NeverDefault
        public static HashStringNode getUncached() {
            return UNCACHED;
        }

        /**
         * Seven state bits: bit 0 marks the cached HashCodeNode as ready and bits 1-6 belong to
         * the string library; slot 1 holds the HashCodeNode.
         */
        @NeverDefault
        public static HashStringNode inline(@RequiredFields({@RequiredField(bits = 7, value = StateField.class), @RequiredField(type = Node.class, value = ReferenceField.class)}) InlineTarget target) {
            return new HashStringNodeGen.Inlined(target);
        }

        @GeneratedBy(StringHelperNodes.HashStringNode.class)
        @DenyReplace
        private static final class Inlined extends HashStringNode implements UnadoptableNode {

            private final StateField state_0_;
            private final ReferenceField<TruffleString.HashCodeNode> hashCodeNode_;
            private final RubyStringLibrary strings_;

            private Inlined(InlineTarget target) {
                assert target.getTargetClass().isAssignableFrom(HashStringNode.class);
                this.state_0_ = target.getState(0, 7);
                this.hashCodeNode_ = target.getReference(1, TruffleString.HashCodeNode.class);
                // The library starts at bit 1 so that it does not overlap the ready bit.
                this.strings_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, state_0_.subUpdater(1, 6)));
            }

            @Override
            public long execute(Node node, Object value) {
                int state_0 = state_0_.get(node);
                if ((state_0 & 0b1) != 0 /* is-state_0 hash(Node, Object, RubyStringLibrary, HashCodeNode) */) {
                    TruffleString.HashCodeNode hashCodeNode__ = this.hashCodeNode_.get(node);
                    if (hashCodeNode__ != null) {
                        assert InlineSupport.validate(node, state_0_);
                        return hash(node, value, strings_, hashCodeNode__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(node, value);
            }

            /**
             * Creates and adopts the HashCodeNode, stores it after a fence and only then sets bit
             * 0, so the fast path sees the node whenever it sees the bit.
             */
            private long executeAndSpecialize(Node node, Object value) {
                int state_0 = state_0_.get(node);
                TruffleString.HashCodeNode hashCodeNode__ = node.insert(TruffleString.HashCodeNode.create());
                Objects.requireNonNull(hashCodeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                hashCodeNode_.set(node, hashCodeNode__);
                state_0 = state_0 | 0b1 /* add-state_0 hash(Node, Object, RubyStringLibrary, HashCodeNode) */;
                state_0_.set(node, state_0);
                assert InlineSupport.validate(node, state_0_);
                return hash(node, value, strings_, hashCodeNode__);
            }

        }
        @GeneratedBy(StringHelperNodes.HashStringNode.class)
        @DenyReplace
        private static final class Uncached extends HashStringNode implements UnadoptableNode {

            @Override
            @TruffleBoundary
            public long execute(Node node, Object value) {
                return hash(node, value, RubyStringLibrary.getUncached(), TruffleString.HashCodeNode.getUncached());
            }
        }
    }

    /**
     * Reads the associated value of a string. A mutable RubyString goes through
     * DynamicObjectLibrary instances cached per receiver or through an uncached one, and an
     * ImmutableRubyString has its own path.
     */
    @GeneratedBy(StringHelperNodes.StringGetAssociatedNode.class)
    public static final class StringGetAssociatedNodeGen {

        /**
         * Three bits: bit 0 is the cached-library path, bit 1 the uncached fallback and bit 2 the
         * immutable path; slot 1 is the head of the library cache list.
         */
        @NeverDefault
        public static StringGetAssociatedNode inline(@RequiredFields({@RequiredField(bits = 3, value = StateField.class), @RequiredField(type = Node.class, value = ReferenceField.class)}) InlineTarget target) {
            return new StringGetAssociatedNodeGen.Inlined(target);
        }

        @GeneratedBy(StringHelperNodes.StringGetAssociatedNode.class)
        @DenyReplace
        private static final class Inlined extends StringGetAssociatedNode implements UnadoptableNode {

            private final StateField state_0_;
            /**
             * Head of a linked list of GetAssociated0Data entries, each holding a library created
             * for a receiver it accepts.
             */
            private final ReferenceField<GetAssociated0Data> getAssociated0_cache;

            private Inlined(InlineTarget target) {
                assert target.getTargetClass().isAssignableFrom(StringGetAssociatedNode.class);
                this.state_0_ = target.getState(0, 3);
                this.getAssociated0_cache = target.getReference(1, GetAssociated0Data.class);
            }

            @Override
            @ExplodeLoop
            public Object execute(Node node, Object value) {
                int state_0 = state_0_.get(node);
                if (state_0 != 0 /* is-active getAssociated, getAssociatedImmutable */) {
                    // The mask 0b11 covers both RubyString paths, so the cast is done once before
                    // trying the cache and then the uncached fallback.
                    if ((state_0 & 0b11) != 0 /* is-state_0 getAssociated(RubyString, DynamicObjectLibrary) */ && value instanceof RubyString) {
                        RubyString rubyString = (RubyString) value;
                        if ((state_0 & 0b1) != 0 /* is-state_0 getAssociated(RubyString, DynamicObjectLibrary) */) {
                            GetAssociated0Data s0_ = this.getAssociated0_cache.get(node);
                            while (s0_ != null) {
                                // accepts tells whether the cached library can serve this
                                // receiver; the first entry that accepts it is used.
                                if ((s0_.objectLibrary_.accepts(rubyString))) {
                                    return getAssociated(rubyString, s0_.objectLibrary_);
                                }
                                s0_ = s0_.next_;
                            }
                        }
                        if ((state_0 & 0b10) != 0 /* is-state_0 getAssociated(RubyString, DynamicObjectLibrary) */) {
                            // The uncached fallback runs behind a boundary, so its library lookup
                            // is not compiled in.
                            return getAssociated1Boundary(state_0, node, rubyString);
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-state_0 getAssociatedImmutable(ImmutableRubyString) */ && value instanceof ImmutableRubyString) {
                        ImmutableRubyString immutableString = (ImmutableRubyString) value;
                        return getAssociatedImmutable(immutableString);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(node, value);
            }

            /**
             * Looks up the uncached library for this receiver on each call; the state_0 and node
             * parameters are not read here.
             */
            @TruffleBoundary
            private Object getAssociated1Boundary(int state_0, Node node, RubyString rubyString) {
                DynamicObjectLibrary objectLibrary__ = (DynamicObjectLibrary) (DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyString));
                return getAssociated(rubyString, objectLibrary__);
            }

            private Object executeAndSpecialize(Node node, Object value) {
                int state_0 = state_0_.get(node);
                if (value instanceof RubyString) {
                    RubyString rubyString = (RubyString) value;
                    DynamicObjectLibrary objectLibrary__ = null;
                    // New entries are only added while the fallback bit is unset; once the
                    // fallback is active, every RubyString skips the cache and uses the uncached
                    // library.
                    if (state_0 == 0 || (state_0 & 0b10) == 0 /* have-not getAssociated(RubyString, DynamicObjectLibrary) */) {
                        while (true) {
                            int count0_ = 0;
                            GetAssociated0Data s0_ = this.getAssociated0_cache.getVolatile(node);
                            GetAssociated0Data s0_original = s0_;
                            while (s0_ != null) {
                                if ((s0_.objectLibrary_.accepts(rubyString))) {
                                    break;
                                }
                                s0_ = s0_.next_;
                                count0_++;
                            }
                            // A new entry is added only when none accepts the receiver and fewer
                            // than getDynamicObjectCacheLimit() entries exist; the new library is
                            // created for this receiver.
                            if (s0_ == null && count0_ < (getDynamicObjectCacheLimit())) {
                                s0_ = node.insert(new GetAssociated0Data(s0_original));
                                objectLibrary__ = s0_.insert((DynamicObjectLibrary) (DYNAMIC_OBJECT_LIBRARY_.create(rubyString)));
                                Objects.requireNonNull(objectLibrary__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                s0_.objectLibrary_ = objectLibrary__;
                                // Publishes the entry only if the list head has not changed;
                                // otherwise the loop scans the list again, which may now hold an
                                // entry that accepts the receiver.
                                if (!getAssociated0_cache.compareAndSet(node, s0_original, s0_)) {
                                    continue;
                                }
                                state_0 = state_0 | 0b1 /* add-state_0 getAssociated(RubyString, DynamicObjectLibrary) */;
                                state_0_.set(node, state_0);
                            }
                            if (s0_ != null) {
                                return getAssociated(rubyString, s0_.objectLibrary_);
                            }
                            break;
                        }
                    }
                    // Reached when the cache is full; the cache is cleared and bit 0 swapped for
                    // bit 1, so, for example, one receiver too many makes all later RubyString
                    // calls use uncached libraries.
                    objectLibrary__ = (DynamicObjectLibrary) (DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyString));
                    getAssociated0_cache.set(node, null);
                    // 0xfffffffe clears only bit 0, leaving the immutable bit as it was.
                    state_0 = (state_0 & 0xfffffffe) /* remove-state_0 getAssociated(RubyString, DynamicObjectLibrary) */ | 0b10 /* add-state_0 getAssociated(RubyString, DynamicObjectLibrary) */;
                    state_0_.set(node, state_0);
                    return getAssociated(rubyString, objectLibrary__);
                }
                if (value instanceof ImmutableRubyString) {
                    ImmutableRubyString immutableString = (ImmutableRubyString) value;
                    state_0 = state_0 | 0b100 /* add-state_0 getAssociatedImmutable(ImmutableRubyString) */;
                    state_0_.set(node, state_0);
                    return getAssociatedImmutable(immutableString);
                }
                throw new UnsupportedSpecializationException(this, null, node, value);
            }

        }
        /**
         * One cache entry: a DynamicObjectLibrary adopted as a child and the link to the next
         * entry.
         */
        @GeneratedBy(StringHelperNodes.StringGetAssociatedNode.class)
        @DenyReplace
        private static final class GetAssociated0Data extends Node implements SpecializationDataNode {

            @Child GetAssociated0Data next_;
            @Node.Child DynamicObjectLibrary objectLibrary_;

            GetAssociated0Data(GetAssociated0Data next_) {
                this.next_ = next_;
            }

        }
    }

    /**
     * Inlined wrapper with no specializations: it passes the index and length to checkIndex
     * together with a condition profile and a branch profile.
     */
    @GeneratedBy(StringHelperNodes.CheckIndexNode.class)
    public static final class CheckIndexNodeGen {

        /**
         * Three bits: bits 0-1 are the negative-index condition profile and bit 2 the error branch
         * profile.
         */
        @NeverDefault
        public static CheckIndexNode inline(@RequiredField(bits = 3, value = StateField.class) InlineTarget target) {
            return new CheckIndexNodeGen.Inlined(target);
        }

        @GeneratedBy(StringHelperNodes.CheckIndexNode.class)
        @DenyReplace
        private static final class Inlined extends CheckIndexNode implements UnadoptableNode {

            private final StateField state_0_;
            private final InlinedConditionProfile negativeIndexProfile_;
            private final InlinedBranchProfile errorProfile_;

            private Inlined(InlineTarget target) {
                assert target.getTargetClass().isAssignableFrom(CheckIndexNode.class);
                this.state_0_ = target.getState(0, 3);
                this.negativeIndexProfile_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, state_0_.subUpdater(0, 2)));
                this.errorProfile_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, state_0_.subUpdater(2, 1)));
            }

            /**
             * There is no state check or slow path; the profiles update their own bits inside
             * checkIndex.
             */
            @Override
            public int execute(Node node, int index, int length) {
                assert InlineSupport.validate(node, state_0_, state_0_);
                return checkIndex(node, index, length, negativeIndexProfile_, errorProfile_);
            }

        }
    }

    /**
     * Inlined wrapper that always calls normalizeIndex with a negative-index condition profile;
     * its two bits all belong to that profile.
     */
    @GeneratedBy(StringHelperNodes.NormalizeIndexNode.class)
    public static final class NormalizeIndexNodeGen {

        @NeverDefault
        public static NormalizeIndexNode inline(@RequiredField(bits = 2, value = StateField.class) InlineTarget target) {
            return new NormalizeIndexNodeGen.Inlined(target);
        }

        @GeneratedBy(StringHelperNodes.NormalizeIndexNode.class)
        @DenyReplace
        private static final class Inlined extends NormalizeIndexNode implements UnadoptableNode {

            private final StateField state_0_;
            private final InlinedConditionProfile negativeIndexProfile_;

            private Inlined(InlineTarget target) {
                assert target.getTargetClass().isAssignableFrom(NormalizeIndexNode.class);
                this.state_0_ = target.getState(0, 2);
                this.negativeIndexProfile_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, state_0_.subUpdater(0, 2)));
            }

            @Override
            public int executeNormalize(Node node, int index, int length) {
                assert InlineSupport.validate(node, state_0_);
                return normalizeIndex(node, index, length, negativeIndexProfile_);
            }

        }
    }

    /**
     * Standalone node that creates its NextNode and CopyToByteArrayNode on the first call and then
     * passes them, along with an inlined library and profile, to invert.
     */
    @GeneratedBy(StringHelperNodes.InvertAsciiCaseHelperNode.class)
    public static final class InvertAsciiCaseHelperNodeGen extends InvertAsciiCaseHelperNode {

        /**
         * state_0_ bit 0 marks the children as ready, bits 1-6 belong to the string library and
         * bit 7 to the case-swap branch profile.
         */
        private static final StateField STATE_0_InvertAsciiCaseHelperNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_0_InvertAsciiCaseHelperNode_UPDATER.subUpdater(1, 6)));
        private static final InlinedBranchProfile INLINED_CASE_SWAP_PROFILE_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_InvertAsciiCaseHelperNode_UPDATER.subUpdater(7, 1)));

        @CompilationFinal
        @UnsafeAccessedField
        private int state_0_;

        @Child
        private NextNode nextNode_;
        @Child
        private TruffleString.CopyToByteArrayNode copyToByteArrayNode_;

        /**
         * The two direction flags go straight to the superclass; this class only adds the dispatch
         * state and children.
         */
        private InvertAsciiCaseHelperNodeGen(boolean lowerToUpper, boolean upperToLower) {
            super(lowerToUpper, upperToLower);
        }

        @Override
        public byte[] executeInvert(RubyString string, TruffleStringIterator iterator, byte[] bytes) {
            int state_0 = state_0_;
            // The bit and both children must be present; a missing one sends the call to
            // executeAndSpecialize, which creates both.
            if ((state_0 & 0b1) != 0 /* is-state_0 invert */) {
                NextNode nextNode__ = this.nextNode_;
                if (nextNode__ != null) {
                    TruffleString.CopyToByteArrayNode copyToByteArrayNode__ = this.copyToByteArrayNode_;
                    if (copyToByteArrayNode__ != null) {
                        return invert(string, iterator, bytes, INLINED_LIB_STRING_, nextNode__, copyToByteArrayNode__, INLINED_CASE_SWAP_PROFILE_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(string, iterator, bytes);
        }

        /**
         * Creates and adopts both children, each followed by a fence before its field store, and
         * sets bit 0 last so the fast path never sees the bit with a child missing.
         */
        private byte[] executeAndSpecialize(RubyString string, TruffleStringIterator iterator, byte[] bytes) {
            int state_0 = state_0_;
            NextNode nextNode__ = (insert(NextNode.create()));
            Objects.requireNonNull(nextNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.nextNode_ = nextNode__;
            TruffleString.CopyToByteArrayNode copyToByteArrayNode__ = (insert(TruffleString.CopyToByteArrayNode.create()));
            Objects.requireNonNull(copyToByteArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.copyToByteArrayNode_ = copyToByteArrayNode__;
            state_0 = state_0 | 0b1 /* add-state_0 invert */;
            state_0_ = state_0;
            return invert(string, iterator, bytes, INLINED_LIB_STRING_, nextNode__, copyToByteArrayNode__, INLINED_CASE_SWAP_PROFILE_);
        }

        @NeverDefault
        public static InvertAsciiCaseHelperNode create(boolean lowerToUpper, boolean upperToLower) {
            return new InvertAsciiCaseHelperNodeGen(lowerToUpper, upperToLower);
        }

    }

    /**
     * Standalone node that wraps the helper node given to create; on the first call it creates a
     * code point iterator node and a FromByteArrayNode, which invert uses from then on.
     */
    @GeneratedBy(StringHelperNodes.InvertAsciiCaseNode.class)
    public static final class InvertAsciiCaseNodeGen extends InvertAsciiCaseNode {

        /**
         * state_0_ bit 0 marks the children as ready, bits 1-6 belong to the string library and
         * bits 7-8 to the no-op condition profile.
         */
        private static final StateField STATE_0_InvertAsciiCaseNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_0_InvertAsciiCaseNode_UPDATER.subUpdater(1, 6)));
        private static final InlinedConditionProfile INLINED_NOOP_PROFILE_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_InvertAsciiCaseNode_UPDATER.subUpdater(7, 2)));

        @CompilationFinal
        @UnsafeAccessedField
        private int state_0_;

        @Child
        private TruffleString.CreateCodePointIteratorNode createCodePointIteratorNode_;
        @Child
        private TruffleString.FromByteArrayNode fromByteArrayNode_;

        /**
         * The helper node is handed to the superclass, which keeps it; this class does not touch
         * it.
         */
        private InvertAsciiCaseNodeGen(InvertAsciiCaseHelperNode invertNode) {
            super(invertNode);
        }

        @Override
        public Object executeInvert(RubyString string) {
            int state_0 = state_0_;
            if ((state_0 & 0b1) != 0 /* is-state_0 invert */) {
                TruffleString.CreateCodePointIteratorNode createCodePointIteratorNode__ = this.createCodePointIteratorNode_;
                if (createCodePointIteratorNode__ != null) {
                    TruffleString.FromByteArrayNode fromByteArrayNode__ = this.fromByteArrayNode_;
                    if (fromByteArrayNode__ != null) {
                        return invert(string, INLINED_LIB_STRING_, createCodePointIteratorNode__, fromByteArrayNode__, INLINED_NOOP_PROFILE_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(string);
        }

        /**
         * Same order as in the helper node above: each child is created, adopted and stored after
         * a fence, and bit 0 is set last.
         */
        private Object executeAndSpecialize(RubyString string) {
            int state_0 = state_0_;
            TruffleString.CreateCodePointIteratorNode createCodePointIteratorNode__ = (insert(TruffleString.CreateCodePointIteratorNode.create()));
            Objects.requireNonNull(createCodePointIteratorNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.createCodePointIteratorNode_ = createCodePointIteratorNode__;
            TruffleString.FromByteArrayNode fromByteArrayNode__ = (insert(TruffleString.FromByteArrayNode.create()));
            Objects.requireNonNull(fromByteArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.fromByteArrayNode_ = fromByteArrayNode__;
            state_0 = state_0 | 0b1 /* add-state_0 invert */;
            state_0_ = state_0;
            return invert(string, INLINED_LIB_STRING_, createCodePointIteratorNode__, fromByteArrayNode__, INLINED_NOOP_PROFILE_);
        }

        @NeverDefault
        public static InvertAsciiCaseNode create(InvertAsciiCaseHelperNode invertNode) {
            return new InvertAsciiCaseNodeGen(invertNode);
        }

    }

    /**
     * Inlined dispatcher that caches a CodePointAtByteIndexNode and passes it with a
     * bad-code-point profile to getCodePoint.
     */
    @GeneratedBy(StringHelperNodes.GetCodePointNode.class)
    public static final class GetCodePointNodeGen {

        /**
         * Two bits: bit 0 marks the cached node as ready and bit 1 is the branch profile; slot 1
         * holds the CodePointAtByteIndexNode.
         */
        @NeverDefault
        public static GetCodePointNode inline(@RequiredFields({@RequiredField(bits = 2, value = StateField.class), @RequiredField(type = Node.class, value = ReferenceField.class)}) InlineTarget target) {
            return new GetCodePointNodeGen.Inlined(target);
        }

        @GeneratedBy(StringHelperNodes.GetCodePointNode.class)
        @DenyReplace
        private static final class Inlined extends GetCodePointNode implements UnadoptableNode {

            private final StateField state_0_;
            private final ReferenceField<CodePointAtByteIndexNode> getCodePointNode_;
            private final InlinedBranchProfile badCodePointProfile_;

            private Inlined(InlineTarget target) {
                assert target.getTargetClass().isAssignableFrom(GetCodePointNode.class);
                this.state_0_ = target.getState(0, 2);
                this.getCodePointNode_ = target.getReference(1, CodePointAtByteIndexNode.class);
                this.badCodePointProfile_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, state_0_.subUpdater(1, 1)));
            }

            @Override
            public int executeGetCodePoint(Node node, AbstractTruffleString string, RubyEncoding encoding, int byteIndex) {
                int state_0 = state_0_.get(node);
                if ((state_0 & 0b1) != 0 /* is-state_0 getCodePoint(Node, AbstractTruffleString, RubyEncoding, int, CodePointAtByteIndexNode, InlinedBranchProfile) */) {
                    CodePointAtByteIndexNode getCodePointNode__ = this.getCodePointNode_.get(node);
                    if (getCodePointNode__ != null) {
                        assert InlineSupport.validate(node, state_0_);
                        return getCodePoint(node, string, encoding, byteIndex, getCodePointNode__, badCodePointProfile_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(node, string, encoding, byteIndex);
            }

            /**
             * Creates and adopts the CodePointAtByteIndexNode, stores it after a fence and then
             * sets bit 0.
             */
            private int executeAndSpecialize(Node node, AbstractTruffleString string, RubyEncoding encoding, int byteIndex) {
                int state_0 = state_0_.get(node);
                CodePointAtByteIndexNode getCodePointNode__ = node.insert(CodePointAtByteIndexNode.create());
                Objects.requireNonNull(getCodePointNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getCodePointNode_.set(node, getCodePointNode__);
                state_0 = state_0 | 0b1 /* add-state_0 getCodePoint(Node, AbstractTruffleString, RubyEncoding, int, CodePointAtByteIndexNode, InlinedBranchProfile) */;
                state_0_.set(node, state_0);
                assert InlineSupport.validate(node, state_0_);
                return getCodePoint(node, string, encoding, byteIndex, getCodePointNode__, badCodePointProfile_);
            }

        }
    }

    /**
     * Inlined dispatcher for string append that keeps at most one StringAppendData entry; the
     * entry stores the ConcatNode and the state of the static inlined libraries and encoding
     * check.
     */
    @GeneratedBy(StringHelperNodes.StringAppendNode.class)
    public static final class StringAppendNodeGen {

        /**
         * Handle onto each StringAppendData's private state field; the static helpers below store
         * their state there, not in the host.
         */
        private static final StateField STRING_APPEND_STRING_APPEND_NODE_STRING_APPEND_STATE_0_UPDATER = StateField.create(StringAppendData.lookup_(), "stringAppend_state_0_");
        /**
         * Bits 0-5 of the entry's state go to the library for the left value and bits 6-11 to the
         * one for the right value, so each has its own six bits.
         */
        private static final RubyStringLibrary INLINED_LIB_STRING_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STRING_APPEND_STRING_APPEND_NODE_STRING_APPEND_STATE_0_UPDATER.subUpdater(0, 6)));
        private static final RubyStringLibrary INLINED_LIB_OTHER_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STRING_APPEND_STRING_APPEND_NODE_STRING_APPEND_STATE_0_UPDATER.subUpdater(6, 6)));
        /**
         * Bits 12-23 of the entry's state and the entry's checkEncodingNode__field1_ child hold
         * the encoding-check helper, so the host only needs one bit and one reference.
         */
        private static final CheckStringEncodingNode INLINED_CHECK_ENCODING_NODE_ = CheckStringEncodingNodeGen.inline(InlineTarget.create(CheckStringEncodingNode.class, STRING_APPEND_STRING_APPEND_NODE_STRING_APPEND_STATE_0_UPDATER.subUpdater(12, 12), ReferenceField.create(StringAppendData.lookup_(), "checkEncodingNode__field1_", Node.class)));

        /**
         * The host gives one bit, which is set once the entry is published, and one reference that
         * holds the entry.
         */
        @NeverDefault
        public static StringAppendNode inline(@RequiredFields({@RequiredField(bits = 1, value = StateField.class), @RequiredField(type = Node.class, value = ReferenceField.class)}) InlineTarget target) {
            return new StringAppendNodeGen.Inlined(target);
        }

        @GeneratedBy(StringHelperNodes.StringAppendNode.class)
        @DenyReplace
        private static final class Inlined extends StringAppendNode implements UnadoptableNode {

            private final StateField state_0_;
            private final ReferenceField<StringAppendData> stringAppend_cache;

            private Inlined(InlineTarget target) {
                assert target.getTargetClass().isAssignableFrom(StringAppendNode.class);
                this.state_0_ = target.getState(0, 1);
                this.stringAppend_cache = target.getReference(1, StringAppendData.class);
            }

            @Override
            public RubyString executeStringAppend(Node node, Object left, Object right) {
                int state_0 = state_0_.get(node);
                if (state_0 != 0 /* is-state_0 stringAppend */) {
                    StringAppendData s0_ = this.stringAppend_cache.get(node);
                    if (s0_ != null) {
                        // The guard asks whether right is a Ruby string, using the entry as the
                        // node so that the library updates the entry's state bits.
                        if ((INLINED_LIB_OTHER_.isRubyString(s0_, right))) {
                            return stringAppend(s0_, left, right, INLINED_LIB_STRING_, INLINED_LIB_OTHER_, INLINED_CHECK_ENCODING_NODE_, s0_.concatNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(node, left, right);
            }

            /**
             * Reuses the existing entry when right passes the guard; if an entry exists but right
             * fails, the single slot is taken and the call ends with
             * UnsupportedSpecializationException.
             */
            private RubyString executeAndSpecialize(Node node, Object left, Object right) {
                int state_0 = state_0_.get(node);
                StringAppendData s0_;
                while (true) {
                    int count0_ = 0;
                    s0_ = this.stringAppend_cache.getVolatile(node);
                    StringAppendData s0_original = s0_;
                    if (s0_ != null) {
                        if (!(INLINED_LIB_OTHER_.isRubyString(s0_, right))) {
                            s0_ = null;
                            count0_++;
                        }
                    }
                    // Only a single cached entry is allowed
                    if (s0_ != null || count0_ >= 1) {
                        break;
                    }
                    // A fresh entry is created before the guard runs, because the library needs
                    // the entry as its node to store its state.
                    s0_ = node.insert(new StringAppendData());
                    if ((INLINED_LIB_OTHER_.isRubyString(s0_, right))) {
                        TruffleString.ConcatNode concatNode__ = (s0_.insert(TruffleString.ConcatNode.create()));
                        Objects.requireNonNull(concatNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s0_.concatNode_ = concatNode__;
                        // On success the bit is set and the loop ends; on failure the loop
                        // repeats, reading the entry another thread published and testing the
                        // guard against it.
                        if (stringAppend_cache.compareAndSet(node, s0_original, s0_)) {
                            state_0 = state_0 | 0b1 /* add-state_0 stringAppend */;
                            state_0_.set(node, state_0);
                            break;
                        }
                    } else {
                        // For example, if right is not a Ruby string on the first call, the new
                        // entry is dropped and the method ends with
                        // UnsupportedSpecializationException.
                        s0_ = null;
                        break;
                    }
                }
                if (s0_ != null) {
                    return stringAppend(s0_, left, right, INLINED_LIB_STRING_, INLINED_LIB_OTHER_, INLINED_CHECK_ENCODING_NODE_, s0_.concatNode_);
                }
                throw new UnsupportedSpecializationException(this, null, node, left, right);
            }

        }
        /**
         * The single cache entry: a private state word and a child field used by the static
         * inlined helpers, plus the ConcatNode passed to stringAppend.
         */
        @GeneratedBy(StringHelperNodes.StringAppendNode.class)
        @DenyReplace
        private static final class StringAppendData extends Node implements SpecializationDataNode {

            @CompilationFinal @UnsafeAccessedField private int stringAppend_state_0_;
            @Child @UnsafeAccessedField private Node checkEncodingNode__field1_;
            @Child TruffleString.ConcatNode concatNode_;

            StringAppendData() {
            }

            private static MethodHandles.Lookup lookup_() {
                return MethodHandles.lookup();
            }
        }
    }

    /**
     * Inlined dispatcher that gets a TruffleString from either kind of Ruby string: immutable ones
     * directly, and mutable ones through a cached AsTruffleStringNode and the string library.
     */
    @GeneratedBy(StringHelperNodes.StringToTruffleStringInplaceNode.class)
    public static final class StringToTruffleStringInplaceNodeGen {

        /**
         * Eight bits: bit 0 is the immutable path, bit 1 the mutable path and bits 2-7 the string
         * library; slot 1 holds the AsTruffleStringNode.
         */
        @NeverDefault
        public static StringToTruffleStringInplaceNode inline(@RequiredFields({@RequiredField(bits = 8, value = StateField.class), @RequiredField(type = Node.class, value = ReferenceField.class)}) InlineTarget target) {
            return new StringToTruffleStringInplaceNodeGen.Inlined(target);
        }

        @GeneratedBy(StringHelperNodes.StringToTruffleStringInplaceNode.class)
        @DenyReplace
        private static final class Inlined extends StringToTruffleStringInplaceNode implements UnadoptableNode {

            private final StateField state_0_;
            private final ReferenceField<TruffleString.AsTruffleStringNode> mutable_asTruffleStringNode_;
            private final RubyStringLibrary mutable_libString_;

            private Inlined(InlineTarget target) {
                assert target.getTargetClass().isAssignableFrom(StringToTruffleStringInplaceNode.class);
                this.state_0_ = target.getState(0, 8);
                this.mutable_asTruffleStringNode_ = target.getReference(1, TruffleString.AsTruffleStringNode.class);
                this.mutable_libString_ = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, state_0_.subUpdater(2, 6)));
            }

            @Override
            public TruffleString execute(Node node, Object value) {
                int state_0 = state_0_.get(node);
                if ((state_0 & 0b11) != 0 /* is-active immutable, mutable */) {
                    // ImmutableRubyString is tested first; the mutable path also checks that its
                    // cached node is present before using it.
                    if ((state_0 & 0b1) != 0 /* is-state_0 immutable */ && value instanceof ImmutableRubyString) {
                        ImmutableRubyString immutableString = (ImmutableRubyString) value;
                        return immutable(immutableString);
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 mutable */ && value instanceof RubyString) {
                        RubyString rubyString = (RubyString) value;
                        TruffleString.AsTruffleStringNode asTruffleStringNode__ = this.mutable_asTruffleStringNode_.get(node);
                        if (asTruffleStringNode__ != null) {
                            assert InlineSupport.validate(node, state_0_);
                            return mutable(node, rubyString, mutable_libString_, asTruffleStringNode__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(node, value);
            }

            /**
             * Selects by runtime type: an ImmutableRubyString only sets bit 0, a RubyString
             * creates and stores the AsTruffleStringNode before setting bit 1, and any other value
             * leads to UnsupportedSpecializationException.
             */
            private TruffleString executeAndSpecialize(Node node, Object value) {
                int state_0 = state_0_.get(node);
                if (value instanceof ImmutableRubyString) {
                    ImmutableRubyString immutableString = (ImmutableRubyString) value;
                    state_0 = state_0 | 0b1 /* add-state_0 immutable */;
                    state_0_.set(node, state_0);
                    return immutable(immutableString);
                }
                if (value instanceof RubyString) {
                    RubyString rubyString = (RubyString) value;
                    TruffleString.AsTruffleStringNode asTruffleStringNode__ = (node.insert(TruffleString.AsTruffleStringNode.create()));
                    Objects.requireNonNull(asTruffleStringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // The fence publishes the built node before its reference is stored, and bit 1
                    // is set after the store, so the fast path's presence check stays in step with
                    // it.
                    VarHandle.storeStoreFence();
                    this.mutable_asTruffleStringNode_.set(node, asTruffleStringNode__);
                    state_0 = state_0 | 0b10 /* add-state_0 mutable */;
                    state_0_.set(node, state_0);
                    assert InlineSupport.validate(node, state_0_);
                    return mutable(node, rubyString, mutable_libString_, asTruffleStringNode__);
                }
                throw new UnsupportedSpecializationException(this, null, node, value);
            }

        }
    }
}
