/*
 * Evaluates a flip-flop by passing the frame and two inlined BooleanCastNode helpers to
 * doFlipFlop, one for the begin condition and one for the end condition. Both helpers share the
 * single state_0_ word, and each keeps its child node in its own field.
 */
package org.renvitia.language.locals;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;

import java.lang.invoke.MethodHandles;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastNodeGen;
import org.renvitia.language.RubyNode;

@GeneratedBy(FlipFlopNode.class)
public final class FlipFlopNodeGen extends FlipFlopNode {

    private static final InlineSupport.StateField stateUpdater = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * The begin cast uses bits 0 to 15 of state_0_ and beginCast__field1_ for its node, so its
     * cached state never overlaps the end cast's.
     */
    private static final BooleanCastNode beginCast = BooleanCastNodeGen.inline(InlineSupport.InlineTarget.create(BooleanCastNode.class, stateUpdater.subUpdater(0, 16), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "beginCast__field1_", Node.class)));
    /**
     * Bits 16 to 31 belong to the end cast, filling the rest of the 32-bit word.
     */
    private static final BooleanCastNode endCast = BooleanCastNodeGen.inline(InlineSupport.InlineTarget.create(BooleanCastNode.class, stateUpdater.subUpdater(16, 16), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "endCast__field1_", Node.class)));

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    @Child @InlineSupport.UnsafeAccessedField private Node beginCast__field1_;
    @Child @InlineSupport.UnsafeAccessedField private Node endCast__field1_;

    private FlipFlopNodeGen(RubyNode begin, RubyNode end, boolean exclude, int frameOffset, int slot) {
        super(begin, end, exclude, frameOffset, slot);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The static helpers are passed in; they read and write this node's own fields.
        return doFlipFlop(frame, beginCast, endCast);
    }

    @NeverDefault
    public static FlipFlopNode create(RubyNode begin, RubyNode end, boolean exclude, int frameOffset, int slot) {
        return new FlipFlopNodeGen(begin, end, exclude, frameOffset, slot);
    }

}
