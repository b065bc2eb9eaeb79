package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/** `break value`: leaves the loop (BreakID.INVALID) or the call the block was given to. */
public final class BreakNode extends RubyContextSourceNode {

    private final BreakID breakID;
    @Child private RubyNode value;

    public BreakNode(BreakID breakID, RubyNode value) {
        this.breakID = breakID;
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        throw new BreakException(breakID, value.execute(frame));
    }

}
