/*
 * Evaluates a value child and a keys child, then hands both results to deconstructKeys together
 * with two dispatch nodes and three inlined helpers: a boolean cast, a condition profile and a
 * branch profile. The dispatch nodes are created lazily. The first call goes through
 * executeAndSpecialize, which inserts both dispatch nodes and then sets bit 0 of state_0_. Later
 * calls take the fast path while that bit is set and both fields are non-null. The inlined helpers
 * keep their state in separate bit ranges of the same state_0_ int, and the cast node also uses
 * one reference field.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastNodeGen;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(HashDeconstructKeysNode.class)
public final class HashDeconstructKeysNodeGen extends HashDeconstructKeysNode {

    /**
     * One updater over state_0_, which each inlined helper reaches through its own sub-updater, so
     * all of them share a single int with the activation flag.
     */
    private static final InlineSupport.StateField STATE_UPDATER_ = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * The boolean cast owns bits 1 to 16 of state_0_ plus the booleanCastNode__field1_ reference,
     * leaving bit 0 for the activation flag.
     */
    private static final BooleanCastNode INLINED_BOOLEAN_CAST_NODE_ = BooleanCastNodeGen.inline(InlineSupport.InlineTarget.create(BooleanCastNode.class, STATE_UPDATER_.subUpdater(1, 16), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "booleanCastNode__field1_", Node.class)));
    /**
     * The condition profile owns bits 17 and 18; the ranges must not overlap, or one helper would
     * corrupt another's state.
     */
    private static final InlinedConditionProfile INLINED_HAS_DECONSTRUCT_KEYS_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_UPDATER_.subUpdater(17, 2)));
    /**
     * The branch profile owns bit 19 only.
     */
    private static final InlinedBranchProfile INLINED_ERROR_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER_.subUpdater(19, 1)));

    /**
     * Bit 0 means deconstructKeys is active. The field is compilation-final, so compiled code
     * treats it as a constant, and every change to it must come after invalidation.
     */
    @InlineSupport.UnsafeAccessedField @CompilerDirectives.CompilationFinal private int state_0_;
    @Node.Child private RubyNode valueNode_;
    @Node.Child private RubyNode keysNode_;
    /**
     * Null until the first execution inserts it.
     */
    @Node.Child private DispatchNode respondToNode_;
    @Node.Child private DispatchNode deconstructKeysNode_;
    /**
     * Reached only through INLINED_BOOLEAN_CAST_NODE_, never read directly here.
     */
    @Node.Child @InlineSupport.UnsafeAccessedField private Node booleanCastNode__field1_;

    private HashDeconstructKeysNodeGen(RubyNode valueNode, RubyNode keysNode) {
        this.valueNode_ = valueNode;
        this.keysNode_ = keysNode;
    }

    @NeverDefault
    public static HashDeconstructKeysNode create(RubyNode valueNode, RubyNode keysNode) {
        return new HashDeconstructKeysNodeGen(valueNode, keysNode);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        // Read once, so every check in this call sees the same snapshot.
        int state_0 = state_0_;
        // Both children run before any state check, so their effects happen once per call on both
        // the fast and the slow path, in value-then-keys order.
        Object valueNodeValue_ = this.valueNode_.execute(frameValue);
        Object keysNodeValue_ = this.keysNode_.execute(frameValue);
        // The fast path needs the active bit and both dispatch fields to be non-null. If any of
        // these is missing, control falls through to specialization.
        if ((state_0 & 0b1) != 0 /* is-active */) {
            DispatchNode respondToNode__ = this.respondToNode_;
            if (respondToNode__ != null) {
                DispatchNode deconstructKeysNode__ = this.deconstructKeysNode_;
                if (deconstructKeysNode__ != null) {
                    return deconstructKeys(frameValue, valueNodeValue_, keysNodeValue_, respondToNode__, INLINED_BOOLEAN_CAST_NODE_, deconstructKeysNode__, INLINED_HAS_DECONSTRUCT_KEYS_PROFILE_, INLINED_ERROR_PROFILE_);
                }

            }

        }
        // Throws away compiled code, so it is recompiled once the new state and children are in
        // place.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        // Passes the values already computed, so the children are not executed a second time.
        return executeAndSpecialize(frameValue, valueNodeValue_, keysNodeValue_);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object valueNodeValue_, Object keysNodeValue_) {
        int state_0 = state_0_;
        DispatchNode respondToNode__;
        // insert adopts the new node as a child of this node, so it becomes part of the tree.
        respondToNode__ = (DispatchNode) insert((DispatchNode.create()));
        Objects.requireNonNull(respondToNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // Orders the node's construction before its publication in the field, so another thread
        // reading the field cannot see a half-built node.
        VarHandle.storeStoreFence();
        this.respondToNode_ = respondToNode__;
        DispatchNode deconstructKeysNode__;
        deconstructKeysNode__ = (DispatchNode) insert((DispatchNode.create()));
        Objects.requireNonNull(deconstructKeysNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.deconstructKeysNode_ = deconstructKeysNode__;
        // The bit is set only after both fields are stored, so the bit is never set while a field
        // is still unset.
        state_0 = state_0 | 0b1 /* add-active deconstructKeys() */;
        state_0_ = state_0;
        return deconstructKeys(frameValue, valueNodeValue_, keysNodeValue_, respondToNode__, INLINED_BOOLEAN_CAST_NODE_, deconstructKeysNode__, INLINED_HAS_DECONSTRUCT_KEYS_PROFILE_, INLINED_ERROR_PROFILE_);
    }

    @Override
    RubyNode getValueNode() {
        return this.valueNode_;
    }

    @Override
    RubyNode getKeysNode() {
        return this.keysNode_;
    }

}
