/*
 * Runs a lambda body and turns a break carrying this node's ID into the body's result. Breaks with
 * any other ID are rethrown unchanged for outer catch nodes.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * The body of a lambda: `break` in it returns from it, as `return` does.
 */
public final class CatchBreakAsReturnNode extends RubyContextSourceNode {

    private final BreakID breakID;
    @Child private RubyNode body;
    private final BranchProfile breakProfile = BranchProfile.create();

    public CatchBreakAsReturnNode(BreakID breakID, RubyNode body) {
        this.breakID = breakID;
        this.body = body;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        try {
            return body.execute(frame);
        } catch (BreakException e) {
            breakProfile.enter();
            // IDs are compared by identity.
            if (e.getBreakID() == breakID) {
                return e.getResult();
            }
            throw e;
        }
    }

}
