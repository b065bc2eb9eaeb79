/*
 * Provides the node objects that dispatch CompareHashKeysNode and its AssumingEqualHashes variant
 * to one of two specializations: refEquals when the identical flag is true, same when it is false.
 * Each variant comes in two forms. The inlined form keeps its 16-bit state and two reference slots
 * in a host node passed as thisNode_. The uncached form keeps no state and calls uncached helper
 * nodes. In the inlined form, execute checks the state bits set by earlier calls; when no active
 * case fits, it drops to the interpreter and executeAndSpecialize records the new case before
 * running it.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;

import org.renvitia.core.basicobject.ReferenceEqualNode;
import org.renvitia.core.basicobject.ReferenceEqualNodeGen;
import org.renvitia.core.kernel.KernelNodes;
import org.renvitia.core.kernel.KernelNodesFactory;

/**
 * Entry point for both node forms: getUncached returns one shared stateless instance, and inline
 * builds an instance bound to a caller-supplied InlineTarget.
 */
@GeneratedBy(CompareHashKeysNode.class)
public final class CompareHashKeysNodeGen {

    /**
     * Updater for SameData.same_state_0_, resolved through SameData's own lookup so it can reach
     * that private field; it backs the state of INLINED_SAME_NODE below.
     */
    private static final InlineSupport.StateField SAME_STATE_UPDATER = InlineSupport.StateField.create(SameData.lookup(),
            "same_state_0_");
    /**
     * One SameOrEqlNode shared by every inlined instance: it holds no per-host data itself and
     * reads its 31 state bits (0 to 30) and three child slots from whichever SameData is passed as
     * its node argument, so each host keeps separate state.
     */
    private static final KernelNodes.SameOrEqlNode INLINED_SAME_NODE = KernelNodesFactory.SameOrEqlNodeGen.inline(InlineSupport.InlineTarget.create(
            KernelNodes.SameOrEqlNode.class, new InlineSupport.InlinableField[] { SAME_STATE_UPDATER.subUpdater(0, 31),
                    InlineSupport.ReferenceField.create(SameData.lookup(), "same_same__field1_", Node.class),
                    InlineSupport.ReferenceField.create(SameData.lookup(), "same_same__field2_", Node.class),
                    InlineSupport.ReferenceField.create(SameData.lookup(), "same_same__field3_", Node.class) }));

    /**
     * Stateless singleton handed out by every getUncached call.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Builds the exception for argument combinations no specialization accepts; the boundary keeps
     * this construction out of compiled fast paths.
     */
    @CompilerDirectives.TruffleBoundary
    private static UnsupportedSpecializationException newUnsupportedSpecialization(Node thisNode, Object value, boolean identical, Object a, int hashedA, Object b, int hashedB) {
        return new UnsupportedSpecializationException(thisNode, null, value, identical, a, hashedA, b, hashedB);
    }

    @NeverDefault
    public static CompareHashKeysNode getUncached() {
        return UNCACHED;
    }

    /**
     * The required fields fix the host layout: a 16-bit state field, then two Node reference
     * fields, read by index 0, 1 and 2 in Inlined's constructor.
     */
    @NeverDefault
    public static CompareHashKeysNode inline(@InlineSupport.RequiredFields({ @InlineSupport.RequiredField(bits = 16, value = InlineSupport.StateField.class), @InlineSupport.RequiredField(type = Node.class, value = InlineSupport.ReferenceField.class), @InlineSupport.RequiredField(type = Node.class, value = InlineSupport.ReferenceField.class) }) InlineSupport.InlineTarget inlineTarget) {
        return new Inlined(inlineTarget);
    }

    /**
     * Inlined form: its fields are only accessors fixed at construction, so all per-use data is
     * read from and written to the host node passed as thisNode_.
     */
    @GeneratedBy(CompareHashKeysNode.class)
    @DenyReplace
    private static final class Inlined extends CompareHashKeysNode implements UnadoptableNode {

        /**
         * Bit 0 marks refEquals active and bit 1 marks same active; bits 2 to 15 belong to the
         * inlined ReferenceEqualNode.
         */
        private final InlineSupport.StateField state_0_;
        /**
         * Host reference slot 1, used as the child-node field of the inlined ReferenceEqualNode.
         */
        private final InlineSupport.ReferenceField<Node> refEqualField;
        /**
         * Host reference slot 2, holding the SameData that carries SameOrEqlNode state; it reads
         * null until the same case is specialized for that host.
         */
        private final InlineSupport.ReferenceField<SameData> sameCache;
        /**
         * Built over a sub-updater covering state bits 2 to 15 plus refEqualField, so its state
         * never overlaps the two activity bits.
         */
        private final ReferenceEqualNode refEqualNode;

        private Inlined(InlineSupport.InlineTarget inlineTarget) {
            // Rejects a target built for an unrelated class, keeping the field indices below
            // aligned with the declared RequiredFields.
            assert inlineTarget.getTargetClass().isAssignableFrom(CompareHashKeysNode.class);
            this.state_0_ = inlineTarget.getState(0, 16);
            this.refEqualField = inlineTarget.getReference(1, Node.class);
            this.sameCache = inlineTarget.getReference(2, SameData.class);
            this.refEqualNode = ReferenceEqualNodeGen.inline(InlineSupport.InlineTarget.create(ReferenceEqualNode.class,
                    new InlineSupport.InlinableField[] { this.state_0_.subUpdater(2, 14), refEqualField }));
        }

        @Override
        public boolean execute(Node thisNode_, boolean identical, Object a, int hashedA, Object b, int hashedB) {
            // Example: a first call with identical true leaves state 0b01; a later call with
            // identical false finds bit 1 clear, specializes, and leaves 0b11, after which both
            // cases take this fast path.
            int state_0 = this.state_0_.get(thisNode_);
            if ((state_0 & 0b11) != 0 /* only-active refEquals(Node, boolean, Object, int, Object, int, ReferenceEqualNode) */ || (state_0 & 0b11) != 0 /* only-active same(SameData, boolean, Object, int, Object, int, SameOrEqlNode) */) {
                // refEquals runs only when its bit is set and this call's identical flag matches
                // its guard.
                if ((state_0 & 0b1) != 0 /* is-active refEquals(Node, boolean, Object, int, Object, int, ReferenceEqualNode) */ && identical) {
                    // Debug-only check that the state and reference fields really belong to
                    // thisNode_.
                    assert !identical || InlineSupport.validate(thisNode_, this.state_0_, refEqualField) /* is-active guard-saved refEquals(Node, boolean, Object, int, Object, int, ReferenceEqualNode) */;
                    return refEquals(thisNode_, identical, a, hashedA, b, hashedB, refEqualNode);
                }
                if ((state_0 & 0b10) != 0 /* is-active same(SameData, boolean, Object, int, Object, int, SameOrEqlNode) */) {
                    // A null read means the SameData is not yet visible for this host, so the call
                    // falls through to specialization instead of running same.
                    SameData sameData__ = this.sameCache.get(thisNode_);
                    if (sameData__ != null) {
                        if (!identical) {
                            return same(sameData__, identical, a, hashedA, b, hashedB, INLINED_SAME_NODE);
                        }
                    }
                }
            }
            // No active case matched: invalidate compiled code for this node before the state
            // changes, so recompilation sees the new bits.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(thisNode_, identical, a, hashedA, b, hashedB);
        }

        /**
         * Slow path: picks the case from identical, ORs its bit into the host state and runs it at
         * once, so the first call for each case still returns a result.
         */
        private boolean executeAndSpecialize(Node thisNode_, boolean identical, Object a, int hashedA, Object b, int hashedB) {
            int state_0 = this.state_0_.get(thisNode_);
            if (identical) {
                this.state_0_.set(thisNode_, state_0 = state_0 | 0b1 /* add-active refEquals(Node, boolean, Object, int, Object, int, ReferenceEqualNode) */);
                assert !identical || InlineSupport.validate(thisNode_, this.state_0_, refEqualField) /* is-active guard-saved refEquals(Node, boolean, Object, int, Object, int, ReferenceEqualNode) */;
                return refEquals(thisNode_, identical, a, hashedA, b, hashedB, refEqualNode);
            }
            if (!identical) {
                // The new SameData is adopted as a child of the host via insert before it is
                // stored.
                SameData sameData__ = (SameData) (thisNode_.insert(new SameData()));
                // Orders SameData's creation and adoption before its publication in sameCache, so
                // a thread reading a non-null sameCache sees a fully built node.
                VarHandle.storeStoreFence();
                this.sameCache.set(thisNode_, sameData__);
                // The bit is set after the cache is stored; a fast-path reader that sees bit 1
                // either finds the SameData or reads null and falls back.
                this.state_0_.set(thisNode_, state_0 = state_0 | 0b10 /* add-active same(SameData, boolean, Object, int, Object, int, SameOrEqlNode) */);
                // Passing SameData as the node argument makes INLINED_SAME_NODE keep its state in
                // this host's SameData.
                return same(sameData__, identical, a, hashedA, b, hashedB, INLINED_SAME_NODE);
            }
            throw CompareHashKeysNodeGen.newUnsupportedSpecialization(this, thisNode_, identical, a, hashedA, b, hashedB);
        }

    }

    /**
     * Storage that INLINED_SAME_NODE was built over; the updaters find these fields by name
     * string, so renaming any of them breaks that lookup.
     */
    @GeneratedBy(CompareHashKeysNode.class)
    @DenyReplace
    private static final class SameData extends Node implements DSLSupport.SpecializationDataNode {

        /**
         * CompilationFinal lets compiled code fold the SameOrEqlNode state as a constant, so a
         * change to it has to go with invalidation.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int same_state_0_;
        @Child @InlineSupport.UnsafeAccessedField private Node same_same__field1_;
        @Child @InlineSupport.UnsafeAccessedField private Node same_same__field2_;
        @Child @InlineSupport.UnsafeAccessedField private Node same_same__field3_;

        SameData() {
        }

        /**
         * Gives the static updaters private access to this class's fields.
         */
        private static MethodHandles.Lookup lookup() {
            return MethodHandles.lookup();
        }
    }

    /**
     * Uncached form: no state and no children; each call goes straight to the matching
     * specialization with uncached helper nodes.
     */
    @GeneratedBy(CompareHashKeysNode.class)
    @DenyReplace
    private static final class Uncached extends CompareHashKeysNode implements UnadoptableNode {

        /**
         * Marked as a boundary so partial evaluation does not inline this stateless dispatch.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean execute(Node thisNode_, boolean identical, Object a, int hashedA, Object b, int hashedB) {
            if (identical) {
                return refEquals(thisNode_, identical, a, hashedA, b, hashedB, ReferenceEqualNodeGen.getUncached());
            }
            if (!identical) {
                // The host node itself is passed in place of a SameData, since the uncached
                // SameOrEqlNode keeps no per-node state.
                return same(thisNode_, identical, a, hashedA, b, hashedB, KernelNodesFactory.SameOrEqlNodeGen.getUncached());
            }
            throw CompareHashKeysNodeGen.newUnsupportedSpecialization(this, thisNode_, identical, a, hashedA, b, hashedB);
        }

    }

    /**
     * Same structure for AssumingEqualHashes, whose execute takes no hashedA or hashedB; its state
     * bits, field slots and fast and slow paths match the ones above.
     */
    @GeneratedBy(CompareHashKeysNode.AssumingEqualHashes.class)
    public static final class AssumingEqualHashesNodeGen {

        /**
         * Updaters bound to this variant's own SameData class, so the two variants never share
         * SameOrEqlNode storage.
         */
        private static final InlineSupport.StateField SAME_STATE_UPDATER = InlineSupport.StateField.create(SameData.lookup(),
                "same_state_0_");
        private static final KernelNodes.SameOrEqlNode INLINED_SAME_NODE = KernelNodesFactory.SameOrEqlNodeGen.inline(InlineSupport.InlineTarget.create(
                KernelNodes.SameOrEqlNode.class, new InlineSupport.InlinableField[] { SAME_STATE_UPDATER.subUpdater(0, 31),
                        InlineSupport.ReferenceField.create(SameData.lookup(), "same_same__field1_", Node.class),
                        InlineSupport.ReferenceField.create(SameData.lookup(), "same_same__field2_", Node.class),
                        InlineSupport.ReferenceField.create(SameData.lookup(), "same_same__field3_", Node.class) }));

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.TruffleBoundary
        private static UnsupportedSpecializationException newUnsupportedSpecialization(Node thisNode, Object value, boolean identical, Object a, Object b) {
            return new UnsupportedSpecializationException(thisNode, null, value, identical, a, b);
        }

        @NeverDefault
        public static CompareHashKeysNode.AssumingEqualHashes getUncached() {
            return UNCACHED;
        }

        @NeverDefault
        public static CompareHashKeysNode.AssumingEqualHashes inline(@InlineSupport.RequiredFields({ @InlineSupport.RequiredField(bits = 16, value = InlineSupport.StateField.class), @InlineSupport.RequiredField(type = Node.class, value = InlineSupport.ReferenceField.class), @InlineSupport.RequiredField(type = Node.class, value = InlineSupport.ReferenceField.class) }) InlineSupport.InlineTarget inlineTarget) {
            return new Inlined(inlineTarget);
        }

        @GeneratedBy(CompareHashKeysNode.AssumingEqualHashes.class)
        @DenyReplace
        private static final class Inlined extends CompareHashKeysNode.AssumingEqualHashes implements UnadoptableNode {

            /**
             * Layout matches the outer Inlined: bit 0 for refEquals, bit 1 for same, bits 2 to 15
             * for the inlined ReferenceEqualNode.
             */
            private final InlineSupport.StateField state_0_;
            private final InlineSupport.ReferenceField<Node> refEqualField;
            private final InlineSupport.ReferenceField<SameData> sameCache;
            private final ReferenceEqualNode refEqualNode;

            private Inlined(InlineSupport.InlineTarget inlineTarget) {
                assert inlineTarget.getTargetClass().isAssignableFrom(CompareHashKeysNode.AssumingEqualHashes.class);
                this.state_0_ = inlineTarget.getState(0, 16);
                this.refEqualField = inlineTarget.getReference(1, Node.class);
                this.sameCache = inlineTarget.getReference(2, SameData.class);
                this.refEqualNode = ReferenceEqualNodeGen.inline(InlineSupport.InlineTarget.create(ReferenceEqualNode.class,
                        new InlineSupport.InlinableField[] { this.state_0_.subUpdater(2, 14), refEqualField }));
            }

            @Override
            public boolean execute(Node thisNode_, boolean identical, Object a, Object b) {
                // A call whose case bit is clear, or whose SameData reads null, skips both
                // branches and reaches specialization.
                int state_0 = this.state_0_.get(thisNode_);
                if ((state_0 & 0b11) != 0 /* only-active refEquals(Node, boolean, Object, Object, ReferenceEqualNode) */ || (state_0 & 0b11) != 0 /* only-active same(SameData, boolean, Object, Object, SameOrEqlNode) */) {
                    if ((state_0 & 0b1) != 0 /* is-active refEquals(Node, boolean, Object, Object, ReferenceEqualNode) */ && identical) {
                        assert !identical || InlineSupport.validate(thisNode_, this.state_0_, refEqualField) /* is-active guard-saved refEquals(Node, boolean, Object, Object, ReferenceEqualNode) */;
                        return refEquals(thisNode_, identical, a, b, refEqualNode);
                    }
                    if ((state_0 & 0b10) != 0 /* is-active same(SameData, boolean, Object, Object, SameOrEqlNode) */) {
                        SameData sameData__ = this.sameCache.get(thisNode_);
                        if (sameData__ != null) {
                            if (!identical) {
                                return same(sameData__, identical, a, b, INLINED_SAME_NODE);
                            }
                        }
                    }
                }
                // Invalidate, then specialize; state is only widened by OR here, so a case that
                // was once active stays active.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(thisNode_, identical, a, b);
            }

            private boolean executeAndSpecialize(Node thisNode_, boolean identical, Object a, Object b) {
                int state_0 = this.state_0_.get(thisNode_);
                if (identical) {
                    this.state_0_.set(thisNode_, state_0 = state_0 | 0b1 /* add-active refEquals(Node, boolean, Object, Object, ReferenceEqualNode) */);
                    assert !identical || InlineSupport.validate(thisNode_, this.state_0_, refEqualField) /* is-active guard-saved refEquals(Node, boolean, Object, Object, ReferenceEqualNode) */;
                    return refEquals(thisNode_, identical, a, b, refEqualNode);
                }
                if (!identical) {
                    // Each pass through this branch creates a fresh SameData and overwrites
                    // sameCache with it.
                    SameData sameData__ = (SameData) (thisNode_.insert(new SameData()));
                    // Same publication order as the outer slow path: build and adopt first, then
                    // store.
                    VarHandle.storeStoreFence();
                    this.sameCache.set(thisNode_, sameData__);
                    this.state_0_.set(thisNode_, state_0 = state_0 | 0b10 /* add-active same(SameData, boolean, Object, Object, SameOrEqlNode) */);
                    return same(sameData__, identical, a, b, INLINED_SAME_NODE);
                }
                throw CompareHashKeysNodeGen.AssumingEqualHashesNodeGen.newUnsupportedSpecialization(this, thisNode_, identical, a, b);
            }

        }

        /**
         * Holds this variant's SameOrEqlNode state; its field names must match the strings used by
         * the updaters at the top of AssumingEqualHashesNodeGen.
         */
        @GeneratedBy(CompareHashKeysNode.AssumingEqualHashes.class)
        @DenyReplace
        private static final class SameData extends Node implements DSLSupport.SpecializationDataNode {

            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int same_state_0_;
            @Child @InlineSupport.UnsafeAccessedField private Node same_same__field1_;
            @Child @InlineSupport.UnsafeAccessedField private Node same_same__field2_;
            @Child @InlineSupport.UnsafeAccessedField private Node same_same__field3_;

            SameData() {
            }

            private static MethodHandles.Lookup lookup() {
                return MethodHandles.lookup();
            }
        }

        /**
         * Stateless counterpart for this variant; it passes the host node straight to same instead
         * of a SameData.
         */
        @GeneratedBy(CompareHashKeysNode.AssumingEqualHashes.class)
        @DenyReplace
        private static final class Uncached extends CompareHashKeysNode.AssumingEqualHashes implements UnadoptableNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean execute(Node thisNode_, boolean identical, Object a, Object b) {
                if (identical) {
                    return refEquals(thisNode_, identical, a, b, ReferenceEqualNodeGen.getUncached());
                }
                if (!identical) {
                    return same(thisNode_, identical, a, b, KernelNodesFactory.SameOrEqlNodeGen.getUncached());
                }
                throw CompareHashKeysNodeGen.AssumingEqualHashesNodeGen.newUnsupportedSpecialization(this, thisNode_, identical, a, b);
            }

        }
    }
}
