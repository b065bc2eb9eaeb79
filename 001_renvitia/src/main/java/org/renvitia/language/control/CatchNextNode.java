/*
 * Runs a block body and makes the value of any NextException the result of this call of the block.
 * There is no ID check, so the nearest enclosing block body takes every next.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * The body of a block: `next value` ends this call of the block with the value.
 */
public final class CatchNextNode extends RubyContextSourceNode {

    @Child private RubyNode body;
    private final BranchProfile nextProfile = BranchProfile.create();

    public CatchNextNode(RubyNode body) {
        this.body = body;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        try {
            return body.execute(frame);
        } catch (NextException e) {
            nextProfile.enter();
            return e.getResult();
        }
    }

}
