/*
 * Runs a block body and, on each RedoException, runs it again in the same frame. Locals set before
 * the redo keep their values because the frame is reused. The loop ends only when the body returns
 * or throws something else.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * The body of a block that uses `redo`: runs it again, with the same arguments, on each `redo`.
 */
public final class CatchRedoNode extends RubyContextSourceNode {

    @Child private RubyNode body;
    private final BranchProfile redoProfile = BranchProfile.create();

    public CatchRedoNode(RubyNode body) {
        this.body = body;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        while (true) {
            try {
                return body.execute(frame);
            } catch (RedoException e) {
                redoProfile.enter();
            }
        }
    }

}
