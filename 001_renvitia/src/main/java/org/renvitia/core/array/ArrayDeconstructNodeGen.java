/*
 * Evaluates the value child and hands the result to deconstruct, together with two dispatch
 * children, an inlined boolean cast and two inlined profiles. There is one specialization. The
 * first execution builds both dispatch children in the interpreter and sets bit 0 of state_0_.
 * From then on, execute calls deconstruct directly. The inlined helpers have no nodes of their
 * own: their state lives in separate bit ranges of the same state_0_ word, so those ranges must
 * stay disjoint.
 */
package org.renvitia.core.array;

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

@GeneratedBy(ArrayDeconstructNode.class)
public final class ArrayDeconstructNodeGen extends ArrayDeconstructNode {

    /**
     * Packs all of this node's state into the single int state_0_, giving each inlined helper
     * below its own bit range above bit 0.
     */
    private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * The cast uses the 16 bits starting at offset 1 (bits 1 to 16) and keeps its one child in
     * booleanCastNode__field1_.
     */
    private static final BooleanCastNode INLINED_BOOLEAN_CAST_NODE_ = BooleanCastNodeGen.inline(InlineSupport.InlineTarget.create(BooleanCastNode.class, STATE_UPDATER.subUpdater(1, 16), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "booleanCastNode__field1_", Node.class)));
    /**
     * Bits 17 and 18 hold this profile's state, and bit 19 below holds the branch profile's single
     * bit.
     */
    private static final InlinedConditionProfile INLINED_HAS_DECONSTRUCT_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_UPDATER.subUpdater(17, 2)));
    private static final InlinedBranchProfile INLINED_ERROR_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER.subUpdater(19, 1)));

    @Child private RubyNode valueNode_;
    /**
     * Compilation-final, so compiled code treats the bits as constants, and any change must come
     * after invalidation.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    @Child private DispatchNode respondToNode_;
    @Child @InlineSupport.UnsafeAccessedField private Node booleanCastNode__field1_;
    @Child private DispatchNode deconstructNode_;

    private ArrayDeconstructNodeGen(RubyNode valueNode) {
        this.valueNode_ = valueNode;
    }

    @Override
    RubyNode getValueNode() {
        return valueNode_;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_0 = state_0_;
        Object valueNodeValue_ = this.valueNode_.execute(frameValue);
        // The null checks keep the fast path from using a dispatch child that has not been stored
        // yet.
        if ((state_0 & 0b1) != 0 /* is-active deconstruct(Object, DispatchNode, BooleanCastNode, DispatchNode, InlinedConditionProfile, InlinedBranchProfile) */) {
            DispatchNode respondToNode__ = this.respondToNode_;
            if (respondToNode__ != null) {
                DispatchNode deconstructNode__ = this.deconstructNode_;
                if (deconstructNode__ != null) {
                    return deconstruct(frameValue, valueNodeValue_, respondToNode__, INLINED_BOOLEAN_CAST_NODE_, deconstructNode__, INLINED_HAS_DECONSTRUCT_PROFILE_, INLINED_ERROR_PROFILE_);
                }
            }
        }
        // A miss discards compiled code for this node and continues in the interpreter, where the
        // children are created.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, valueNodeValue_);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object valueNodeValue) {
        int state_0 = state_0_;
        DispatchNode respondToNode__ = (DispatchNode) insert(DispatchNode.create());
        Objects.requireNonNull(respondToNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // The fence orders construction of the child before it is published, so a concurrent
        // reader never sees a partly built node.
        VarHandle.storeStoreFence();
        this.respondToNode_ = respondToNode__;
        DispatchNode deconstructNode__ = (DispatchNode) insert(DispatchNode.create());
        Objects.requireNonNull(deconstructNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.deconstructNode_ = deconstructNode__;
        // The bit is set only after both children are stored, matching the order of the checks in
        // execute.
        state_0 = state_0_ = state_0 | 0b1 /* add-active deconstruct(Object, DispatchNode, BooleanCastNode, DispatchNode, InlinedConditionProfile, InlinedBranchProfile) */;
        return deconstruct(frameValue, valueNodeValue, respondToNode__, INLINED_BOOLEAN_CAST_NODE_, deconstructNode__, INLINED_HAS_DECONSTRUCT_PROFILE_, INLINED_ERROR_PROFILE_);
    }

    /**
     * The only way to build the node, since the constructor is private.
     */
    @NeverDefault
    public static ArrayDeconstructNode create(RubyNode valueNode) {
        return new ArrayDeconstructNodeGen(valueNode);
    }

}
