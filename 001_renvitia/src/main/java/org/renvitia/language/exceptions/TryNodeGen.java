/*
 * Supplies the concrete TryNode: execute hands the frame to the inherited doTry with four branch
 * profiles, a condition profile and an inlined BooleanCastNode. These helpers share one int state
 * field, each owning a fixed range of bits, and the cast node also keeps a child reference in a
 * field of its own. Each TryNodeGen instance thus carries the per-node state that the shared
 * static helpers read and update.
 */
package org.renvitia.language.exceptions;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;

import java.lang.invoke.MethodHandles;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastNodeGen;
import org.renvitia.language.RubyNode;

@GeneratedBy(TryNode.class)
public final class TryNodeGen extends TryNode {

    private static final InlineSupport.StateField STATE_0_TryNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    private static final InlinedBranchProfile INLINED_NO_EXCEPTION_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, new InlineSupport.InlinableField[] {STATE_0_TryNode_UPDATER.subUpdater(0, 1)}));
    private static final InlinedBranchProfile INLINED_KILL_EXCEPTION_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, new InlineSupport.InlinableField[] {STATE_0_TryNode_UPDATER.subUpdater(1, 1)}));
    private static final InlinedBranchProfile INLINED_GUEST_EXCEPTION_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, new InlineSupport.InlinableField[] {STATE_0_TryNode_UPDATER.subUpdater(2, 1)}));
    private static final InlinedBranchProfile INLINED_RETRY_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, new InlineSupport.InlinableField[] {STATE_0_TryNode_UPDATER.subUpdater(3, 1)}));
    /**
     * BooleanCastNode takes bits 4 through 19 of the state, sixteen bits, plus the
     * booleanCastNode__field1_ child slot; that is why the raise-exception profile starts at bit
     * 20.
     */
    private static final BooleanCastNode INLINED_BOOLEAN_CAST_NODE_ = BooleanCastNodeGen.inline(InlineSupport.InlineTarget.create(BooleanCastNode.class, new InlineSupport.InlinableField[] {STATE_0_TryNode_UPDATER.subUpdater(4, 16), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "booleanCastNode__field1_", Node.class)}));
    /**
     * This two-bit condition profile at bits 20 and 21 brings total use to 22 of the int's 32
     * bits, so more state would need to start at bit 22.
     */
    private static final InlinedConditionProfile INLINED_RAISE_EXCEPTION_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[] {STATE_0_TryNode_UPDATER.subUpdater(20, 2)}));

    @CompilerDirectives.CompilationFinal
    @InlineSupport.UnsafeAccessedField
    private int state_0_;
    /**
     * Marked as a child so the inlined cast node's subnode belongs to this node's tree; its name
     * must match the string given to ReferenceField.create above.
     */
    @Child
    @InlineSupport.UnsafeAccessedField
    private Node booleanCastNode__field1_;

    private TryNodeGen(RubyNode tryPart, RescueNode[] rescueParts, RubyNode elsePart) {
        super(tryPart, rescueParts, elsePart);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return doTry(frame, INLINED_NO_EXCEPTION_PROFILE_, INLINED_KILL_EXCEPTION_PROFILE_, INLINED_GUEST_EXCEPTION_PROFILE_, INLINED_RETRY_PROFILE_, INLINED_BOOLEAN_CAST_NODE_, INLINED_RAISE_EXCEPTION_PROFILE_);
    }

    @NeverDefault
    public static TryNode create(RubyNode tryPart, RescueNode[] rescueParts, RubyNode elsePart) {
        // rescueParts is passed through to the parent constructor as given.
        return new TryNodeGen(tryPart, rescueParts, elsePart);
    }

}
