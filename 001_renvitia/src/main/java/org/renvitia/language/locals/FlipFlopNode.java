/*
 * Evaluates a flip-flop from one boolean kept in a slot of a declaration frame. While the state is
 * off, the node tests begin; while it is on, it tests end. Each condition is evaluated only when
 * the state calls for it, so its side effects happen only on those steps.
 */
package org.renvitia.language.locals;

import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastNodeGen;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.RubyArguments;

/**
 * A flip-flop `cond1..cond2` (or `...`) in a condition: true from when the first condition holds to when
 * the second one does. Its state is a hidden variable of the method frame, `frameLevel` declarations
 * out. (FlipFlopNodeGen is of a later framework version; this node does its work.)
 */
public class FlipFlopNode extends RubyContextSourceNode {

    @Child private BooleanCastNode begin;
    @Child private BooleanCastNode end;
    private final boolean exclusive;
    private final int frameLevel;
    private final FrameSlot stateSlot;

    public FlipFlopNode(RubyNode begin, RubyNode end, boolean exclusive, int frameLevel, FrameSlot stateSlot) {
        this.begin = BooleanCastNodeGen.create(begin);
        this.end = BooleanCastNodeGen.create(end);
        this.exclusive = exclusive;
        this.frameLevel = frameLevel;
        this.stateSlot = stateSlot;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Frame stateFrame = RubyArguments.getDeclarationFrame(frame, frameLevel);
        // Compared against Boolean.TRUE, so a slot never written, or holding false, counts as off.
        if (stateFrame.getValue(stateSlot) == Boolean.TRUE) {
            // While on, the node still answers true on the step where end holds and turns off only
            // for the next step.
            if (end.executeBoolean(frame)) {
                stateFrame.setObject(stateSlot, false);
            }
            return true;
        }
        if (!begin.executeBoolean(frame)) {
            return false;
        }
        // Inclusive `..` tests end on the same step that begin holds: if both are true, it answers
        // true and the state stays off. Exclusive `...` always turns on and tests end only from
        // the next step.
        stateFrame.setObject(stateSlot, exclusive || !end.executeBoolean(frame));
        return true;
    }

}
