/*
 * Builds the concrete executable node for OrNode by wiring two inlined helpers, a boolean cast and
 * a counting condition profile, into per-instance fields and handing them to the inherited doOr on
 * every execute. The helper objects are static and shared by all instances. Each call reads and
 * writes this node's own state through field updaters bound to the fields below.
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

@GeneratedBy(OrNode.class)
public final class OrNodeGen extends OrNode {

    // Field names are looked up by name by the inline field updaters below.
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    /**
     * Child slot owned by the inlined boolean cast. It is declared as a child so the node tree
     * adopts whatever the cast stores here.
     */
    @Node.Child @InlineSupport.UnsafeAccessedField private Node leftCast__field1_;

    /**
     * This int and the next one hold the profile's counters. They are compilation-final, so
     * compiled code treats their values as constants.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int conditionProfile__field0_;
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int conditionProfile__field1_;

    private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

    /**
     * The cast gets bits 0 to 15 of state_0_ plus the child slot leftCast__field1_, so no other
     * helper may use those 16 bits.
     */
    private static final BooleanCastNode INLINED_LEFT_CAST = BooleanCastNodeGen.inline(
            InlineSupport.InlineTarget.create(org.renvitia.core.cast.BooleanCastNode.class, STATE_UPDATER.subUpdater(0, 16), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "leftCast__field1_", Node.class)));

    private static final InlinedCountingConditionProfile INLINED_CONDITION_PROFILE = InlinedCountingConditionProfile.inline(InlineSupport.InlineTarget.create(com.oracle.truffle.api.profiles.InlinedCountingConditionProfile.class, InlineSupport.IntField.create(MethodHandles.lookup(), "conditionProfile__field0_"), InlineSupport.IntField.create(MethodHandles.lookup(), "conditionProfile__field1_")));

    private OrNodeGen(RubyNode left, RubyNode right) {
        super(left, right);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        // Passing the shared static helpers works because each helper reaches this node's state
        // through updaters applied to the node it runs in.
        return doOr(frameValue, INLINED_LEFT_CAST, INLINED_CONDITION_PROFILE);
    }

    @NeverDefault
    public static OrNode create(RubyNode left, RubyNode right) {
        // The constructor is private, so this factory method is the only way to build the node.
        return new OrNodeGen(left, right);
    }

}
