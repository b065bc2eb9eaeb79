package org.renvitia.language.locals;

import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.IfElseNode;

/** A flip-flop `cond1..cond2` (or `...`) in a condition: true from when the first condition holds to when
 * the second one does. Its state is a hidden variable of the method frame, `frameLevel` declarations
 * out. (FlipFlopNodeGen is of a later framework version; this node does its work.) */
public class FlipFlopNode extends RubyContextSourceNode {

    @Child private RubyNode begin;
    @Child private RubyNode end;
    private final boolean exclusive;
    private final int frameLevel;
    private final FrameSlot stateSlot;

    public FlipFlopNode(RubyNode begin, RubyNode end, boolean exclusive, int frameLevel, FrameSlot stateSlot) {
        this.begin = begin;
        this.end = end;
        this.exclusive = exclusive;
        this.frameLevel = frameLevel;
        this.stateSlot = stateSlot;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Frame stateFrame = RubyArguments.getDeclarationFrame(frame, frameLevel);
        if (stateFrame.getValue(stateSlot) == Boolean.TRUE) {
            if (IfElseNode.isTruthy(end.execute(frame))) {
                stateFrame.setObject(stateSlot, false);
            }
            return true;
        }
        if (!IfElseNode.isTruthy(begin.execute(frame))) {
            return false;
        }
        stateFrame.setObject(stateSlot, exclusive || !IfElseNode.isTruthy(end.execute(frame)));
        return true;
    }

}
