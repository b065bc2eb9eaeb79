/*
 * Supplies the concrete EnsureNode used at run time: executeCommon forwards straight to the
 * inherited ensure method along with four inlined profiles. All four profiles keep their counts in
 * bits of the one int field state_0_ rather than in profile objects of their own. The static
 * profile instances can therefore be shared by every node while each node keeps its own state.
 */
package org.renvitia.language.exceptions;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;

import java.lang.invoke.MethodHandles;

import org.renvitia.language.RubyNode;

@GeneratedBy(EnsureNode.class)
public final class EnsureNodeGen extends EnsureNode {

    /**
     * Binds the profiles below to the state_0_ field by name through a method-handles lookup, so
     * that field must keep exactly this name.
     */
    private static final InlineSupport.StateField STATE_0_EnsureNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    private static final InlinedBranchProfile INLINED_KILL_EXCEPTION_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, new InlineSupport.InlinableField[] {STATE_0_EnsureNode_UPDATER.subUpdater(0, 1)}));
    private static final InlinedBranchProfile INLINED_GUEST_EXCEPTION_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, new InlineSupport.InlinableField[] {STATE_0_EnsureNode_UPDATER.subUpdater(1, 1)}));
    private static final InlinedBranchProfile INLINED_CONTROL_FLOW_EXCEPTION_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, new InlineSupport.InlinableField[] {STATE_0_EnsureNode_UPDATER.subUpdater(2, 1)}));
    /**
     * The condition profile takes two bits, positions 3 and 4, because it records both outcomes,
     * while each branch profile above needs one bit.
     */
    private static final InlinedConditionProfile INLINED_RAISE_EXCEPTION_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, new InlineSupport.InlinableField[] {STATE_0_EnsureNode_UPDATER.subUpdater(3, 2)}));

    @CompilerDirectives.CompilationFinal
    @InlineSupport.UnsafeAccessedField
    private int state_0_;

    private EnsureNodeGen(RubyNode tryPart, RubyNode ensurePart) {
        super(tryPart, ensurePart);
    }

    @Override
    protected Object executeCommon(final VirtualFrame frame, boolean value) {
        // The value flag is handed on unchanged, and the same four static profiles are passed on
        // every call.
        return ensure(frame, value, INLINED_KILL_EXCEPTION_PROFILE_, INLINED_GUEST_EXCEPTION_PROFILE_, INLINED_CONTROL_FLOW_EXCEPTION_PROFILE_, INLINED_RAISE_EXCEPTION_PROFILE_);
    }

    @NeverDefault
    public static EnsureNode create(RubyNode tryPart, RubyNode ensurePart) {
        // The constructor is private, so this factory is the only way to build the node.
        return new EnsureNodeGen(tryPart, ensurePart);
    }

}
