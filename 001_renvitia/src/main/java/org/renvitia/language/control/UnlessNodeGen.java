/*
 * Builds the concrete executable node for UnlessNode by passing an inlined counting condition
 * profile and an inlined boolean cast to the inherited doUnless on every execute. Both helpers are
 * static and shared by all instances. Their per-node state lives in this instance's fields, which
 * name-based updaters reach.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedCountingConditionProfile;

import java.lang.invoke.MethodHandles;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastNodeGen;
import org.renvitia.language.RubyNode;

@GeneratedBy(UnlessNode.class)
public final class UnlessNodeGen extends UnlessNode {

    // Field names are looked up by name by the inline field updaters below.
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int conditionProfile__field0_;
    /**
     * Together with the previous int, holds the counting profile's counters. Both are
     * compilation-final, so compiled code can treat them as constants.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int conditionProfile__field1_;

    private static final InlinedCountingConditionProfile INLINED_CONDITION_PROFILE = InlinedCountingConditionProfile.inline(InlineSupport.InlineTarget.create(com.oracle.truffle.api.profiles.InlinedCountingConditionProfile.class, InlineSupport.IntField.create(MethodHandles.lookup(), "conditionProfile__field0_"), InlineSupport.IntField.create(MethodHandles.lookup(), "conditionProfile__field1_")));

    /**
     * This line comes before state_0_ in the source, but the lookup resolves the field by name, so
     * declaration order does not matter.
     */
    private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

    /**
     * The cast owns bits 0 to 15 of state_0_ and the booleanCastNode__field1_ child slot.
     */
    private static final BooleanCastNode INLINED_BOOLEAN_CAST_NODE = BooleanCastNodeGen.inline(InlineSupport.InlineTarget.create(org.renvitia.core.cast.BooleanCastNode.class, STATE_UPDATER.subUpdater(0, 16), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "booleanCastNode__field1_", Node.class)));

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    /**
     * Declared as a child so that any node the inlined cast stores here is adopted into this
     * node's tree.
     */
    @Node.Child @InlineSupport.UnsafeAccessedField private Node booleanCastNode__field1_;

    private UnlessNodeGen(RubyNode condition, RubyNode thenBody) {
        super(condition, thenBody);
    }


    @Override
    public Object execute(VirtualFrame frameValue) {
        return doUnless(frameValue, INLINED_CONDITION_PROFILE, INLINED_BOOLEAN_CAST_NODE);
    }

    @NeverDefault
    public static UnlessNode create(RubyNode condition, RubyNode thenBody) {
        // The constructor is private, so this factory method is the only way to build the node.
        return new UnlessNodeGen(condition, thenBody);
    }

}
