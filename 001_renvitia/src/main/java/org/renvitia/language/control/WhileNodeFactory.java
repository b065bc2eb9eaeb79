/*
 * Holds the generated node classes for two loop forms, WhileRepeatingNode and
 * DoWhileRepeatingNode. Each class packs an inlined boolean cast and two one-bit branch profiles
 * into a single int state field plus one child slot. It then passes the shared static helpers to
 * the inherited doRepeating, and execute returns that method's boolean result. The two classes use
 * the same layout but separate state fields and updaters, so their states never mix.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;

import java.lang.invoke.MethodHandles;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastNodeGen;
import org.renvitia.language.RubyNode;

@GeneratedBy(WhileNode.class)
public final class WhileNodeFactory {

    @GeneratedBy(WhileNode.WhileRepeatingNode.class)
    public static final class WhileRepeatingNodeGen extends WhileNode.WhileRepeatingNode {

        // Field names are looked up by name by the inline field updaters below.
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * Child slot for the inlined boolean cast, adopted into this node's tree because it is
         * declared as a child.
         */
        @Node.Child @InlineSupport.UnsafeAccessedField private Node booleanCastNode__field1_;

        /**
         * Bound to this class's own state_0_, so the sub-updaters below slice only this class's
         * field.
         */
        private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

        private static final BooleanCastNode INLINED_BOOLEAN_CAST_NODE = BooleanCastNodeGen.inline(InlineSupport.InlineTarget.create(org.renvitia.core.cast.BooleanCastNode.class, STATE_UPDATER.subUpdater(0, 16), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "booleanCastNode__field1_", Node.class)));

        /**
         * Layout of state_0_: bits 0 to 15 hold the cast, bit 16 this profile and bit 17 the next
         * profile. The ranges must not overlap, so 18 of the 32 bits are taken.
         */
        private static final InlinedBranchProfile INLINED_REDO_USED = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(com.oracle.truffle.api.profiles.InlinedBranchProfile.class, STATE_UPDATER.subUpdater(16, 1)));
        private static final InlinedBranchProfile INLINED_NEXT_USED = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(com.oracle.truffle.api.profiles.InlinedBranchProfile.class, STATE_UPDATER.subUpdater(17, 1)));
        private WhileRepeatingNodeGen(RubyNode condition, RubyNode body) {
            super(condition, body);
        }

        @Override
        protected boolean execute(VirtualFrame frameValue) {
            // Returns doRepeating's boolean unchanged. The cast and both profiles update this
            // node's state_0_ through the static helpers.
            return doRepeating(frameValue, INLINED_BOOLEAN_CAST_NODE, INLINED_REDO_USED, INLINED_NEXT_USED);
        }

        @NeverDefault
        public static WhileNode.WhileRepeatingNode create(RubyNode condition, RubyNode body) {
            // The constructor is private, so this factory method is the only way to build the
            // node.
            return new WhileRepeatingNodeGen(condition, body);
        }

    }
    /**
     * Uses the same layout as WhileRepeatingNodeGen but has its own fields and static helpers.
     */
    @GeneratedBy(WhileNode.DoWhileRepeatingNode.class)
    public static final class DoWhileRepeatingNodeGen extends WhileNode.DoWhileRepeatingNode {

        // Field names are looked up by name by the inline field updaters below.
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        @Node.Child @InlineSupport.UnsafeAccessedField private Node booleanCastNode__field1_;

        private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

        private static final BooleanCastNode INLINED_BOOLEAN_CAST_NODE = BooleanCastNodeGen.inline(InlineSupport.InlineTarget.create(org.renvitia.core.cast.BooleanCastNode.class, STATE_UPDATER.subUpdater(0, 16), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "booleanCastNode__field1_", Node.class)));

        /**
         * Uses bits 16 and 17 of this class's state_0_, placed after the cast's bits 0 to 15.
         */
        private static final InlinedBranchProfile INLINED_REDO_USED = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(com.oracle.truffle.api.profiles.InlinedBranchProfile.class, STATE_UPDATER.subUpdater(16, 1)));
        private static final InlinedBranchProfile INLINED_NEXT_USED = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(com.oracle.truffle.api.profiles.InlinedBranchProfile.class, STATE_UPDATER.subUpdater(17, 1)));
        private DoWhileRepeatingNodeGen(RubyNode condition, RubyNode body) {
            super(condition, body);
        }

        @Override
        protected boolean execute(VirtualFrame frameValue) {
            // Matches the while form line for line. The two classes differ only in which base
            // class supplies doRepeating.
            return doRepeating(frameValue, INLINED_BOOLEAN_CAST_NODE, INLINED_REDO_USED, INLINED_NEXT_USED);
        }

        @NeverDefault
        public static WhileNode.DoWhileRepeatingNode create(RubyNode condition, RubyNode body) {
            return new DoWhileRepeatingNodeGen(condition, body);
        }

    }
}
